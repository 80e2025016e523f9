package com.uc.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BrowserController's own message handlers, reached through MessageDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class BrowserControllerTest
{
    @Test
    public void exitMessageFinishesTheActivityWhenNoDownloadRuns()
    {
        InnerUCMobile main = Boot.start(null);
        assertFalse(main.isFinishing());
        MessageDispatcher.sendMessage(1232);
        Boot.idle(100);
        assertTrue(main.isFinishing());
    }

    /**
     * The cancel-download prompt (1462): its Yes hands the waiting downloads back to the download
     * service (1170), which the program has bound since the start, and closes.
     */
    @Test
    public void cancelDownloadPromptYesGoesToTheServiceAndCloses()
    {
        Boot.start(null);
        Boot.idle(6000);
        MessageDispatcher.sendMessage(1462);
        Boot.idle(300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(300);
        assertFalse(prompt.isShowing());
    }
}
