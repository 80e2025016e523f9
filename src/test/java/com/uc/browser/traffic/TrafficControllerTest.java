package com.uc.browser.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.LoadRecord;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindowController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Traffic stats (module 31): the page (1238) loads in the web window; clear (1240) zeroes and saves. */
@RunWith(RobolectricTestRunner.class)
public class TrafficControllerTest
{
    @Test
    public void statsPageOpensAndClearZeroesTheCounters()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        TrafficStats2.getInstance().addTraffic(LoadRecord.WAP_TRAFFIC, 4096);
        assertTrue(TrafficStats2.getInstance().getTotalTraffic() >= 4096);

        new UrlHandler(null).handleUrl(null, "ext:trafficstatpage", main, 1);
        Boot.idle(500);
        assertTrue(String.valueOf(WebWindowController.getCurrentUrl()).endsWith("/UCMobile/traffic/"
                + com.uc.util.Utilities.getSystemLanguage() + "/index1.html"));

        new UrlHandler(null).handleUrl(null, "ext:traffic_clear", main, 1);
        Boot.idle(500);
        assertEquals(0, TrafficStats2.getInstance().getTotalTraffic());
    }
}
