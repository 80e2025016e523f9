package com.uc.browser.mediaplayer.sniffer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local (Qvod) sniffer, for a host off the remote sniff list: 1576 gives every tab the page
 * bridge "QvodSniffer" (1575), and 1558 runs the server's sniff script, its token filled in, in
 * the tab of that window id while it shows the page (1574).
 */
@RunWith(RobolectricTestRunner.class)
public class QvodSnifferTest
{
    @Test
    public void localSnifferRunsItsScriptInTheTab()
    {
        // The server's data, as the model keeps it: the sniff script, and the remote sniff list
        // answering "deny" for every host.
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_42", 0).edit()
                .putString("qvod_sniffer_basejs", "UCAddon.invoke('a','b','play','{}');").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_16", 0).edit()
                .putString("ResRemoteVideoSniffList", "1").commit();
        Boot.start(null);
        Boot.idle(4000);
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(VideoSnifferTest.PAGE);
        Boot.waitFor(() -> VideoSnifferTest.PAGE.equals(window.getCurrentUrl()));
        final WebViewEx view = (WebViewEx) window.getWebContainer().getWebView();

        MessageDispatcher.sendMessage(1576);
        Boot.idle(200);
        assertTrue(view.getJavaScriptBridge().getInterfaces().containsKey("QvodSniffer"));

        Map map = new HashMap();
        map.put("windowID", Integer.valueOf(window.getTitleBarModel().getTabId()));
        map.put("curUrl", VideoSnifferTest.PAGE);
        map.put("url", VideoSnifferTest.PAGE);
        map.put("title", "Show");
        MessageDispatcher.sendMessage(1558, 0, 0, map);
        Boot.waitFor(() -> String.valueOf(view.getCurrentUrl()).startsWith("javascript:"));
        String script = view.getCurrentUrl();
        assertTrue(script, script.contains("UCAddon.invoke('a','b','play','{}');"));
        assertTrue(script, script.contains("QvodSniffer.invoke("));
        assertFalse(script, script.contains("##JS_TOKEN##"));
    }
}
