package com.uc.browser.certificate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.filemanager.app.FileOperationsTest;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * File properties: the file list's info item (long press) sends 1434 to module 12, which shows
 * the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooseWindowTest
{
    @Test
    public void infoActionShowsTheFileProperties() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        new File(folder, "report.pdf").createNewFile();
        Activity main = Boot.start(null);
        Boot.idle(11000); // module 12 is routed after the deferred init
        Bundle browse = new Bundle();
        browse.putInt("bundle_filechoose_callback_msg", 1111);
        browse.putString("bundle_filechoose_file_path", folder.getAbsolutePath() + "/");
        MessageDispatcher.sendMessage(1384, 2, 0, browse);
        Boot.idle(1500);
        FileOperationsTest.pick(main, "report.pdf", 20076);
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DetailInfoPanel);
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
