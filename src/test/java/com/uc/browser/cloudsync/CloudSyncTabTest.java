package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.config.store.DataStore;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.customview.iconbar.ExpandableGroupListView;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cloud tabs (1448, module 44): for a signed-in user the window lists the tabs another device
 * left in the store "data_cloudsync_tab"; a tap on the device's row expands it, and a tap on its
 * tab opens the tab's page.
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
        assertTrue(top instanceof CloudTabWindow);
        // the device list is shown, not the empty-state guide
        View list = Boot.find(top, BaseView2AndroidAdapter.class, null);
        assertNotNull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull(top.findViewById(R.id.cloud_sync_guide_text));

        ExpandableGroupListView devices = (ExpandableGroupListView) ((BaseView2AndroidAdapter) list).getBaseView();
        assertEquals(1, devices.getChildCount());
        tap(list, devices.getChildAt(0));
        assertEquals(2, devices.getChildCount());
        assertTrue(devices.getChildAt(1) instanceof SyncedTabRowView);
        tap(list, devices.getChildAt(1));
        Boot.idle(1000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertEquals("http://127.0.0.1/a", window.getCurrentUrl());
    }

    /** A finger down and up in the middle of the list's row. */
    private static void tap(View list, com.uc.customview.BaseView row)
    {
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Boot.idle(100);
    }
}
