package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewFileHandlerTest
{
    /**
     * Opening a file (1252) first asks the add-ons (addon.action.VIEW_FILE): with none enabled,
     * disabled or recommended, no chooser is shown and the file goes to an outside viewer.
     */
    @Test
    public void fileNoAddonViewsGoesToOutsideViewer() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(11000);
        File doc = new File(main.getFilesDir(), "doc.pdf");
        try (FileOutputStream out = new FileOutputStream(doc))
        {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MessageDispatcher.sendMessage(1252, 0, 0, doc.getAbsolutePath());
        Boot.idle(1000);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(String.valueOf(started.getData()), started.getData().getPath().endsWith("doc.pdf"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
