package com.uc.data.service;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.jnibridge.EventDispatcherBridge;
import com.MelvaLor.main.Boot;
import com.config.store.DataStore;
import com.uc.browser.BrowserController;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native shell's event 10050 (message center changed), as native hands it to the bridge that
 * BrowserController's NativeEventDispatcher made: message 1458 lets the launcher's app-center
 * presenter re-read "data_msgcenter" and set each app's message count; apps with no item are
 * reset.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeEventDispatcherTest
{
    @Test
    public void messageCenterEventUpdatesLauncherCounts() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        AppCenterRecord withMsg = record(9101, 0);
        AppCenterRecord stale = record(9102, 5);

        // What the native message center stores: group (itemtype 7) > type 1 > items.
        DataStore store = DataStore.getInstance();
        int group = store.addRow("data_msgcenter");
        store.putInt("data_msgcenter", "msgcenter_itemtype", 7, group);
        int type = store.addChildRow("data_msgcenter", group);
        store.putInt("data_msgcenter", "msgcenter_type", 1, type);
        int item = store.addChildRow("data_msgcenter", type);
        store.putInt("data_msgcenter", "msgcenter_id", 9101, item);
        store.putInt("data_msgcenter", "msgcenter_type", 1, item);
        store.putString("data_msgcenter", "msgcenter_words", "3", item);

        bridge().dispatchNativeMessage(10050, 0, null);
        Boot.idle(500);

        assertEquals(3, withMsg.getMsgNum());
        assertEquals(0, stale.getMsgNum());
    }

    private static AppCenterRecord record(int id, int msgNum)
    {
        AppCenterRecord record = new AppCenterRecord();
        record.setId(id);
        record.setMsgNum(msgNum);
        LauncherAppCenterModel.putRecordDefault(record);
        return LauncherAppCenterModel.getRecordById(id);
    }

    private static EventDispatcherBridge bridge() throws Exception
    {
        Field service = BrowserController.class.getDeclaredField("dataService");
        service.setAccessible(true);
        Object dispatcher = service.get(BrowserController.getInstance());
        Field bridge = NativeEventDispatcher.class.getDeclaredField("dispatcher");
        bridge.setAccessible(true);
        return (EventDispatcherBridge) bridge.get(dispatcher);
    }
}
