package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.config.store.DataStore;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sync settings (1442, module 54) for a signed-in account: "sync now" asks the sync engine
 * (CloudSyncController, model 37) and the engine's answer reaches the settings window.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncWindowTest
{
    /** The account model's record of a signed-in user, as model 38 leaves it. */
    static void signIn(String name)
    {
        DataStore store = DataStore.getInstance();
        int row = store.addRow("data_account");
        store.putInt("data_account", "ac_status", 2002, row);
        store.putInt("data_account", "ac_last_login_time", 1, row);
        store.putString("data_account", "ac_login_name", name, row);
        store.commit("data_account");
    }

    @Test
    public void syncNowShowsTheEnginesResult()
    {
        Boot.start(null);
        Boot.idle(4000);
        signIn("amy");
        MessageDispatcher.sendMessage(1442);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(top instanceof CloudSyncSettingWindow);
        TextView state = (TextView) top.findViewById(R.id.cloudsync_setting_syncnow_tv);

        top.findViewById(R.id.cloudsync_setting_syncnow).performClick();
        assertEquals(ResourceProvider.getString(1379), state.getText().toString());

        // the engine reports sync type 0 done (101)
        Vector result = new Vector();
        result.add("101");
        result.add("0");
        ModelAgent.onNotify(37, 0, result);
        Boot.idle(100);
        assertEquals(ResourceProvider.getString(1381), state.getText().toString());
    }
}
