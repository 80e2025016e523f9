package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.config.store.DataStore;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cloud tabs (1448, module 44): for a signed-in user the window lists the tabs another device
 * left in the store "data_cloudsync_tab".
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTabTest
{
    @Test
    public void signedInUserSeesTheOtherDevicesTabs()
    {
        Boot.start(null);
        Boot.idle(4000);
        CloudSyncWindowTest.signIn("amy");
        DataStore store = DataStore.getInstance();
        int device = store.addRow("data_cloudsync_tab");
        store.putInt("data_cloudsync_tab", "tab_itemtype", 1, device);
        store.putString("data_cloudsync_tab", "device-id", "pad-7", device);
        int group = store.addChildRow("data_cloudsync_tab", device);
        store.putInt("data_cloudsync_tab", "tab_itemtype", 2, group);
        int tab = store.addChildRow("data_cloudsync_tab", group);
        store.putInt("data_cloudsync_tab", "tab_itemtype", 3, tab);
        store.putString("data_cloudsync_tab", "tab-url", "http://127.0.0.1/a", tab);
        store.putString("data_cloudsync_tab", "tab-title", "A", tab);
        store.putString("data_cloudsync_tab", "tab-devicetype", "pad", tab);

        MessageDispatcher.sendMessage(1448);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(top instanceof CloudSyncTab3);
        // the device list is shown, not the empty-state guide
        View list = find(top, com.uc.customview.platformadapter.BaseView2AndroidAdapter.class);
        assertNotNull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull(top.findViewById(R.id.cloud_sync_guide_text));
    }

    private static View find(View v, Class type)
    {
        if (type.isInstance(v))
        {
            return v;
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
