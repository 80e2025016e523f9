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
 * The ad filter (module 40): the engine's block reports, flushed, add to the total and to each site's count, 1373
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
        for (int i = 0; i < 6; i++)
        {
            ListenerCenter.onStateChanged(2, "adblock", "blockurl", i < 4 ? "ads.loopback.test" : "two.loopback.test", "Loopback", 1);
        }
        ListenerCenter.onStateChanged(2, "adblock", "blockurl", "", "", 10000);
        Boot.idle(300);
        assertEquals(before + 6, SettingModel.getAdvFilterCount());
        // each site keeps its own count
        int four = 0;
        int two = 0;
        for (Object o : AdvFilterSiteStore.getInstance().loadSites())
        {
            AdvFilterSiteInfo site = (AdvFilterSiteInfo) o;
            four += "ads.loopback.test".equals(site.host) ? site.filterCount : 0;
            two += "two.loopback.test".equals(site.host) ? site.filterCount : 0;
        }
        assertEquals(4, four);
        assertEquals(2, two);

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
