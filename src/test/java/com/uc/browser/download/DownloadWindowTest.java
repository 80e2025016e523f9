package com.uc.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Opening a finished download (1173 with its path): a document goes out in a view intent. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWindowTest
{
    @Test
    public void finishedDocumentOpensInAViewIntent() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        File doc = new File(main.getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(doc))
        {
            out.write("%PDF-1.4\n".getBytes("UTF-8"));
        }
        MessageDispatcher.sendMessage(1173, 0, 0, doc.getAbsolutePath());
        Boot.idle(1000);
        Intent view = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(doc.getAbsolutePath(), view.getData().getPath());
    }
}
