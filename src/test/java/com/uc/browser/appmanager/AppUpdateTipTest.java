package com.uc.browser.appmanager;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-updates tip of the downloads tab: each dismissal (1136) counts up
 * "close_update_app_tip_times"; accepting update-all (1135) resets the count. Both reach
 * AppManagerController through the download window that module 47 builds at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTipTest
{
    @Test
    public void dismissalsCountAndUpdateAllResets()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1112, 0, 0);
        Boot.idle(1000);
        MessageDispatcher.sendMessage(1136);
        MessageDispatcher.sendMessage(1136);
        Boot.idle(500);
        assertEquals(2, SettingFlags.getCounter("close_update_app_tip_times"));
        MessageDispatcher.sendMessage(1135);
        Boot.idle(500);
        assertEquals(0, SettingFlags.getCounter("close_update_app_tip_times"));
    }
}
