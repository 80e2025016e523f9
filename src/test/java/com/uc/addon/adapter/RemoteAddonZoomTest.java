package com.uc.addon.adapter;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class RemoteAddonZoomTest
{
    /** The add-on zooms a tab in, by the tab's id: the tab's page grows. */
    @Test
    public void zoomInZoomsTheTab() throws Exception
    {
        IApp host = RemoteAddonRequestTest.installAndConnect();
        Boot.load("http://127.0.0.1/zoom.html");
        Boot.idle(1000);
        WebWindow tab = WebWindowController.getCurrentWindow();
        float scale = ((WebView) tab.getWebView()).getScale();
        TabSimpleArg arg = new TabSimpleArg();
        arg.a = tab.getTitleBarModel().getTabId();
        Bundle args = new Bundle();
        arg.toBundle(args);
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host.request("action_zoom_in", args, RemoteAddonRequestTest.answersTo(new CopyOnWriteArrayList<Bundle>()));
        Boot.idle(500);
        assertTrue(((WebView) tab.getWebView()).getScale() > scale);
    }
}
