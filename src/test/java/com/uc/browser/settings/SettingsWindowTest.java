package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The settings window (module 53, message 1049) with a setting stored through message 1370, and
 * the page-layout settings (module 64, message 1593).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest
{
    @Test
    public void opensTheWindowsAndStoresAChangedSetting()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work, which pops windows opened before it
        MessageDispatcher.sendMessage(1049);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SettingsWindow);

        String changed = "1".equals(SettingModel.getValueByKey("LinkUnderline")) ? "0" : "1";
        Bundle data = new Bundle();
        data.putString("bundle_setting_update_key", "LinkUnderline");
        data.putString("bundle_setting_update_value", changed);
        Message msg = Message.obtain();
        msg.what = 1370;
        msg.obj = data;
        MessageDispatcher.sendMessage(msg);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(changed, SettingModel.getValueByKey("LinkUnderline"));

        MessageDispatcher.sendMessage(1593);
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SettingsPageWindow);
    }
}
