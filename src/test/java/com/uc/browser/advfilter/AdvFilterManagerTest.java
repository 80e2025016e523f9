package com.uc.browser.advfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.ListenerCenter;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad filter (module 40): the engine's block reports, flushed, add to the total and the site list, 1373
 * opens the window, 1374 switches ad block off and 1375 back on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvFilterManagerTest
{
    @Test
    public void blockReportIsCountedAndSwitchesGoToTheSettings()
    {
        Boot.start(null);
        Boot.idle(4000);
        int before = SettingModel.getAdvFilterCount();
        for (int i = 0; i < 3; i++)
        {
            ListenerCenter.onStateChanged(2, "adblock", "blockurl", "ads.loopback.test", "Loopback", 1);
        }
        ListenerCenter.onStateChanged(2, "adblock", "blockurl", "", "", 10000);
        Boot.idle(300);
        assertEquals(before + 3, SettingModel.getAdvFilterCount());
        boolean listed = false;
        for (Object o : AdvFilterSiteStore.getInstance().loadSites())
        {
            listed |= "ads.loopback.test".equals(((AdvFilterSiteInfo) o).host);
        }
        assertTrue(listed);

        MessageDispatcher.sendMessage(1373);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof AdvFilterWindow);

        MessageDispatcher.sendMessage(1374);
        Boot.idle(300);
        assertEquals("0", SettingModel.getValueByKey("EnableAdBlock"));
        MessageDispatcher.sendMessage(1375);
        Boot.idle(300);
        assertEquals("1", SettingModel.getValueByKey("EnableAdBlock"));
    }
}
