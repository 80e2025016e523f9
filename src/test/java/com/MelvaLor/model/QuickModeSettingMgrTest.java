package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick mode, switched from the traffic page (1242): the settings it overrides are saved, set to
 * the fast values, and restored when it is switched off again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickModeSettingMgrTest
{
    @Test
    public void quickModeOnThenOffRestoresSettings()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1049);
        Boot.idle(1000);
        SettingModel.setValueByKey("LayoutStyle", "1");
        SmartNoImageModel.setImageMode(3, 0);
        assertFalse(SettingModel.isQuickMode());

        MessageDispatcher.sendMessage(1242);
        Boot.idle(500);
        assertTrue(SettingModel.isQuickMode());
        assertEquals("2", SettingModel.getValueByKey("LayoutStyle"));
        assertEquals("1", SettingModel.getValueByKey("UCProxyWifi"));
        assertEquals(1, SmartNoImageModel.getImageQualityValue(0));
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, ShadowToast.shownToastCount());

        MessageDispatcher.sendMessage(1242);
        Boot.idle(500);
        assertFalse(SettingModel.isQuickMode());
        assertEquals("1", SettingModel.getValueByKey("LayoutStyle"));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
