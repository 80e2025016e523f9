package com.MelvaLor.webkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.voiceinput.VoiceCommandsTest;
import com.uc.browser.webwindow.WebWindowController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The voice commands pause (12) and play (11), as the voice model (28) names them, drive the
 * controls that the tab made for the page's video (the engine's full-screen video here).
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerCommandsTest
{
    @Test
    public void pauseAndPlayCommandsDriveThePagesVideo()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Boot.start(null);
        Boot.idle(11000);
        WebView view = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        HTML5VideoViewProxy.getInstance(view.getWebViewCore(), 0x42);
        view.getWebViewCore().enterFullscreenForVideoLayer(7, "http://127.0.0.1/clip.mp4");
        Boot.idle(1000);
        VideoPlaybackManager.player.start();
        Boot.idle(500);
        assertTrue(BaseVideoView.isPlaying());

        VoiceCommandsTest.command("12");
        assertFalse(BaseVideoView.isPlaying());
        VoiceCommandsTest.command("11");
        assertTrue(BaseVideoView.isPlaying());
    }
}
