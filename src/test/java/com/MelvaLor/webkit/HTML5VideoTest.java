package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.MelvaLor.main.Boot;
import com.uc.browser.mediaplayer.MediaControllerView;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * HTML5 full-screen video as the engine drives it: the core makes the element's proxy and asks
 * for full screen (enterFullscreenForVideoLayer); the tab shows the container with the player's
 * controls (the web window's VideoPlayerController) and later hides it; Back and the engine's own
 * exit (140) leave full screen for the page.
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

        // What the engine does for a <video> element (layer 7) asking for full screen.
        HTML5VideoViewProxy proxy = HTML5VideoViewProxy.getInstance(view.getWebViewCore(), 0x42);
        String url = "http://127.0.0.1/clip.mp4";
        view.getWebViewCore().enterFullscreenForVideoLayer(7, url);
        Boot.idle(500);

        assertNotNull(VideoPlayerView.containerLayout);
        assertSame(window.getContainer(), VideoPlayerView.containerLayout.getParent());
        assertTrue(VideoPlaybackManager.player instanceof VideoPlayerView);
        assertEquals(7, VideoPlaybackManager.player.getVideoId());
        assertEquals(url, VideoPlaybackManager.player.getUrl());
        assertSame(proxy, VideoPlaybackManager.currentProxy);
        assertTrue(VideoPlayerView.fullscreenContainer.getChildAt(0) instanceof MediaControllerView);

        // A second request while the full-screen player runs leaves it as it is.
        BaseVideoView player = VideoPlaybackManager.player;
        FrameLayout container = VideoPlayerView.containerLayout;
        view.getWebViewCore().enterFullscreenForVideoLayer(8, url);
        Boot.idle(500);
        assertSame(player, VideoPlaybackManager.player);
        assertSame(container, VideoPlayerView.containerLayout);

        // The tab hides the full-screen view: the container goes and playback ends.
        window.hideCustomView();
        Boot.idle(200);
        assertNull(VideoPlayerView.containerLayout);
        assertNull(container.getParent());
        assertTrue(player.isEnded());
    }

    /** Back, then the engine's exit, each hide the full-screen player and leave the page where it was. */
    @Test
    public void backAndTheEnginesExitReturnToThePage()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        WebView view = (WebView) window.getWebContainer().getWebView();
        String a = "http://127.0.0.1:9/a.html";
        String b = "http://127.0.0.1:9/b.html";
        Boot.load(a);
        Boot.waitFor(() -> a.equals(window.getCurrentUrl()));
        Boot.load(b);
        Boot.waitFor(window::canGoBackNow);
        HTML5VideoViewProxy.getInstance(view.getWebViewCore(), 0x42);

        view.getWebViewCore().enterFullscreenForVideoLayer(7, "http://127.0.0.1/clip.mp4");
        Boot.idle(500);
        FrameLayout container = VideoPlayerView.containerLayout;
        assertSame(window.getContainer(), container.getParent());
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Boot.idle(1000);
        assertNull(container.getParent());
        assertTrue(VideoPlaybackManager.player.isEnded());
        assertSame(window, BaseMessageHandler.mWindowMgr.getCurrentWindow());
        assertEquals(b, window.getCurrentUrl());

        view.getWebViewCore().enterFullscreenForVideoLayer(7, "http://127.0.0.1/clip.mp4");
        Boot.idle(500);
        container = VideoPlayerView.containerLayout;
        assertSame(window.getContainer(), container.getParent());
        view.getWebViewCore().exitFullscreenVideo();
        Boot.idle(500);
        assertNull(container.getParent());
        assertTrue(VideoPlaybackManager.player.isEnded());
        assertEquals(b, window.getCurrentUrl());
    }

    /**
     * A camera video whose camera is busy at first opens it once it frees, on a later try, and
     * the page's texture is then attached to it (103).
     */
    @Test
    public void cameraVideoOpensTheCameraOnceItFrees()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebView view = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        HTML5VideoViewProxy proxy = HTML5VideoViewProxy.getInstance(view.getWebViewCore(), 0x42);

        // No camera can be opened yet: the first try fails.
        proxy.play("camera:0", 0, 7);
        Boot.idle(10);
        CameraVideoPlayer player = (CameraVideoPlayer) BaseVideoView.mediaPlayer;
        assertNull(player.camera);

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && player.camera == null; i++)
        {
            main.runOneTask();
        }
        assertNotNull(player.camera);
        assertTrue(player.playerHandler.hasMessages(103));
    }
}
