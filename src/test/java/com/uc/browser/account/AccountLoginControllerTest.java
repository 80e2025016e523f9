package com.uc.browser.account;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.AccountModelCallBackData;
import com.config.store.DataStore;
import com.uc.browser.cloudsync.CloudSyncSettingWindow;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login (1444, module 34): the form goes to the account model (38); when the model reports the
 * sign-in, the controller replays the message it was opened for (here 1442, sync settings).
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

        // the account model stores the signed-in user and reports success
        DataStore store = DataStore.getInstance();
        int row = store.addRow("data_account");
        store.putInt("data_account", "ac_status", 2002, row);
        store.putInt("data_account", "ac_last_login_time", 1, row);
        store.putString("data_account", "ac_login_name", "amy", row);
        AccountModelCallBackData data = new AccountModelCallBackData();
        data.type = 1;
        data.resultCode = 20000;
        ModelAgent.onNotify(38, 0, data);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof CloudSyncSettingWindow);
    }
}
