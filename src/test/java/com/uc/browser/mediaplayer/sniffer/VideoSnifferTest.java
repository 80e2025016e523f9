package com.uc.browser.mediaplayer.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.mediaplayer.DramaPlayInfo;
import com.uc.browser.mediaplayer.RequestType;
import com.uc.browser.mediaplayer.VideoTaskQueue;
import com.uc.browser.webwindow.FeatureKey;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.Video.VideoSniffedSiteData;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video sniffer (module 63). A loaded page's title reaches it as 1559: the remote sniffer
 * asks the video add-on for the page; the core's answer (1471, code 327694, through 1515) gives
 * the sites, shown in the guide list for a host on the server's white list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSnifferTest
{
    static final String PAGE = "http://127.0.0.1:9/show/video.html";



    @Test
    public void pageTitleSniffedRemotelyShowsTheSitesInTheGuide()
    {
        Activity main = Boot.start(null);
        Boot.idle(4000);
        SnifferWhiteList.loadWhiteList(new Vector(Arrays.asList("127.0.0.1||1")));
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(PAGE);
        Boot.waitFor(() -> VideoTaskQueue.getInstance().peekTask(RequestType.SNIFF) != null);
        assertEquals(PAGE, window.getCurrentUrl());
        assertEquals(PAGE, ((DramaPlayInfo) VideoTaskQueue.getInstance().peekTask(RequestType.SNIFF)).getUrl());

        VideoSniffedSiteData site = new VideoSniffedSiteData();
        site.url = "http://127.0.0.1:9/play/1.html";
        site.srcName = "Loopback";
        Pack answer = Pack.obtain();
        answer.writeString(PAGE);
        answer.writeString("Show");
        answer.writeInt(3);
        answer.writeString("Loopback");
        answer.writeList(Arrays.asList(site));
        MessageDispatcher.sendMessage(1471, 327694, 0, answer);
        Boot.idle(1000);

        VideoSniffingListView list = (VideoSniffingListView) Boot.find(main.getWindow().getDecorView(), VideoSniffingListView.class, null);
        assertNotNull(list);
        assertTrue(list.isShown());

        // Closing the guide leaves its entrance in the tab's title bar (1590 asks, 1588 shows);
        // a next page without results takes it away (1589).
        ((View) list.getParent()).performClick();
        Boot.idle(500);
        assertEquals(FeatureKey.VideoSniff, window.getTitleBar2().getCurrentWindow());
        Boot.load("http://127.0.0.1:9/other.html");
        Boot.waitFor(() -> window.getTitleBar2().getCurrentWindow() == null);
        assertNull(window.getTitleBar2().getCurrentWindow());
    }
}
