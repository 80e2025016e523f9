package com.uc.browser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.uc.browser.cloudsync.CloudSyncSettingWindow;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login (1444, module 34): the form goes to the account model (38), whose sign-in stand-in signs
 * the typed name in and reports it; the controller then replays the message it was opened for
 * (here 1442, sync settings).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginControllerTest
{
    @Test
    public void signInReplaysTheRequestedMessage()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1444, 1442, 0, null);
        Boot.idle(500);
        View login = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(login instanceof LoginWindow);
        ((TextView) login.findViewById(32)).setText("amy");
        ((TextView) login.findViewById(33)).setText("secret");
        login.findViewById(40).performClick();

        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof CloudSyncSettingWindow);
        assertEquals(2002, UCAccountManager.getLoginState());
        assertEquals("amy", UCAccountManager.getUserPlatformInfo().getUserName());
    }
}
