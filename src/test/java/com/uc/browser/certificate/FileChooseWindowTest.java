package com.uc.browser.certificate;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.filemanager.app.FileActionHandler;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File properties: the file list's info action sends 1434 to module 12, which shows the panel. */
@RunWith(RobolectricTestRunner.class)
public class FileChooseWindowTest
{
    @Test
    public void infoActionShowsTheFileProperties()
    {
        Boot.start(null);
        Boot.idle(11000); // module 12 is routed after the deferred init
        FileEntry file = new FileEntry();
        file.setPath("/sdcard/Download/report.pdf");
        file.setSize(2048);
        file.setLastModified(1700000000000L);
        new FileActionHandler(BaseMessageHandler.mContext, BaseMessageHandler.mDispatcher, null, 0)
                .dispatchAction(1, file);
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof PropertyPanel2);
        assertTrue(find(top, "report.pdf"));
    }

    private static boolean find(View view, String text)
    {
        if (view instanceof android.widget.TextView
                && String.valueOf(((android.widget.TextView) view).getText()).contains(text))
        {
            return true;
        }
        if (view instanceof android.view.ViewGroup)
        {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
            {
                if (find(((android.view.ViewGroup) view).getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
