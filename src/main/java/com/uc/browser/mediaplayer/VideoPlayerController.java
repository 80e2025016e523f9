package com.uc.browser.mediaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.MediaPlayer.PlaybackController;
import com.MelvaLor.MediaPlayer.PlayerEvent;
import com.MelvaLor.MediaPlayer.PlayerView;
import com.MelvaLor.MediaPlayer.VideoPlayerView;

/**
 * The player controls of a page's video (HTML5 full screen and in-page video), made for the
 * engine by the web window (WebViewEventHandler.getMediaPlayer): the player core's controller view
 * over the engine's own playback, which the engine hands in as its PlaybackController. The engine
 * tells the view what happens (PLAY, ONPREPARED...); the view's buttons drive the playback. In
 * full-screen mode the controls take the full-screen layout, and leaving it asks the engine to end
 * its full screen.
 */
public final class VideoPlayerController extends AbstractVideoPlayerController implements PlayerView {
    private final boolean fullScreenMode;
    private PlaybackController playback;
    private boolean ready;

    public VideoPlayerController(MediaContext context, boolean fullScreenMode) {
        super(context);
        this.fullScreenMode = fullScreenMode;
    }

    @Override
    public final void attachView(View view) {
        if (view instanceof ViewGroup) {
            View controls = getPlayerView();
            if (controls.getParent() instanceof ViewGroup) {
                ((ViewGroup) controls.getParent()).removeView(controls);
            }
            ((ViewGroup) view).addView(controls, new ViewGroup.LayoutParams(-1, -1));
            getPlayerView().updateFullscreenLayout();
        }
    }

    @Override
    public final boolean isReady() {
        return this.ready;
    }

    @Override
    public final void setController(PlaybackController playbackController) {
        this.playback = playbackController;
    }

    @Override
    public final void onEvent(PlayerEvent playerEvent, Object obj) {
        switch (playerEvent) {
            case PLAY:
                write(PlayerMessage.START_RESULT, null);
                break;
            case PAUSE:
            case ONCOMPLETION:
                write(PlayerMessage.PAUSE_RESULT, null);
                break;
            case ONPREPARED:
                this.ready = true;
                onPrepared(null);
                break;
            case ONLOAD:
                String title = ((Bundle) obj).getString("title");
                if (title != null) {
                    getPlayerView().setTitle(title);
                }
                break;
            case ONERROR:
                this.ready = false;
                onError(null, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public final void play() {
        if (this.playback != null) {
            this.playback.start();
            write(PlayerMessage.START_RESULT, null);
        }
    }

    @Override
    public final void pause2() {
        if (this.playback != null) {
            this.playback.pause();
            write(PlayerMessage.PAUSE_RESULT, null);
        }
    }

    @Override
    public final int getCurrentPosition2() {
        return this.playback == null ? 0 : this.playback.getCurrentPosition();
    }

    @Override
    public final int getDuration2() {
        return this.playback == null ? -1 : this.playback.getDuration();
    }

    @Override
    public final void seekTo2(int position) {
        if (this.playback != null) {
            this.playback.seekTo(position);
        }
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    /** The engine's surface plays the video: there is no video view of the player's own. */
    @Override
    public final VideoPlayerView getPlayerState() {
        return null;
    }

    /** Leaves the full screen; the engine's video stops with it. */
    @Override
    public final void stop() {
        if (this.playback != null) {
            this.playback.exitFullscreen();
        }
    }

    @Override
    public final void release() {
    }

    /** The engine holds the video's source. */
    @Override
    public final void setDataSource(Uri uri) {
    }

    /** The controller view reads this as full screen. */
    @Override
    public final boolean isPlaybackPaused() {
        return this.fullScreenMode;
    }

    @Override
    protected final void onEpisodeSelected(DramaSeries series, DramaEpisode episode) {
    }

    @Override
    protected final void onDramaChanged(int progress) {
    }

    @Override
    protected final void switchToFallbackPlayer() {
    }
}
