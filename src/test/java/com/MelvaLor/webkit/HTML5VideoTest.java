package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.StartStoppable;
import com.uc.browser.webwindow.WebViewListener;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * HTML5 full-screen video as the engine drives it: the core makes the element's proxy and asks
 * for full screen (enterFullscreenForVideoLayer); the web window's host shows the container and
 * later hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class HTML5VideoTest
{
    @Test
    public void coreFullscreenRequestShowsPlayerAndHideEndsIt()
    {
        // The device's media player knows every source as a 10 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        WebView view = (WebView) window.getWebContainer().getWebView();
        final List<View> shown = new ArrayList<View>();
        final List<StartStoppable> callbacks = new ArrayList<StartStoppable>();
        window.getWebContainer().setTabListener(new WebViewListener()
        {
            @Override
            public void onCustomViewShown(View customView, int orientation, StartStoppable callback)
            {
                shown.add(customView);
                callbacks.add(callback);
            }
        });

        // What the engine does for a <video> element (layer 7) asking for full screen.
        HTML5VideoViewProxy proxy = HTML5VideoViewProxy.getInstance(view.getWebViewCore(), 0x42);
        String url = "http://127.0.0.1/clip.mp4";
        view.getWebViewCore().enterFullscreenForVideoLayer(7, url);
        Boot.idle(500);

        assertEquals(1, shown.size());
        assertSame(VideoPlayerView.containerLayout, shown.get(0));
        assertTrue(VideoPlaybackManager.player instanceof VideoPlayerView);
        assertEquals(7, VideoPlaybackManager.player.getVideoId());
        assertEquals(url, VideoPlaybackManager.player.getUrl());
        assertSame(proxy, VideoPlaybackManager.currentProxy);

        // A second request while the full-screen player runs leaves it as it is.
        BaseVideoView player = VideoPlaybackManager.player;
        view.getWebViewCore().enterFullscreenForVideoLayer(8, url);
        Boot.idle(500);
        assertSame(player, VideoPlaybackManager.player);
        assertEquals(1, shown.size());

        // The host hides the full-screen view: the container goes and playback ends.
        callbacks.get(0).onStart();
        Boot.idle(200);
        assertNull(VideoPlayerView.containerLayout);
        assertTrue(player.isEnded());
    }
}
