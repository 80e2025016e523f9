package com.uc.browser.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.LoadRecord;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Traffic stats (module 31): the page (1238), written from its template, loads in the web window; clear (1240) zeroes and saves. */
@RunWith(RobolectricTestRunner.class)
public class TrafficControllerTest
{
    @Test
    public void statsPageOpensAndClearZeroesTheCounters() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        TrafficCounters.getInstance().addTraffic(LoadRecord.WAP_TRAFFIC, 4096);
        assertTrue(TrafficCounters.getInstance().getTotalTraffic() >= 4096);

        pageCommand("ext:trafficstatpage");
        Boot.idle(500);
        assertTrue(String.valueOf(WebWindowController.getCurrentUrl()).endsWith("/UCMobile/traffic/"
                + com.uc.util.Utilities.getSystemLanguage() + "/index1.html"));
        // the page is written from the bundled template with the figures filled in
        String url = WebWindowController.getCurrentUrl();
        String page = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), "UTF-8");
        assertTrue(page, page.contains(TrafficCounters.formatTraffic(TrafficCounters.getInstance().getTotalTraffic())));
        assertFalse(page, page.contains("#totaltraffic#") || page.contains("#QuickModeCurState#"));

        pageCommand("ext:traffic_clear");
        Boot.idle(500);
        assertEquals(0, TrafficCounters.getInstance().getTotalTraffic());
    }

    /** The engine hands a page's ext: command to the web view's callback proxy (onExtCommand). */
    private static void pageCommand(String command) throws Exception
    {
        WebView web = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Object proxy = field.get(web);
        Method ext = proxy.getClass().getMethod("onExtCommand", int.class, String.class, String.class, int.class, boolean.class);
        ext.setAccessible(true);
        ext.invoke(proxy, 0, web.getUrl(), command, 0, false);
    }
}
