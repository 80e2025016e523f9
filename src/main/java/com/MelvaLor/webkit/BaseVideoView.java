package com.MelvaLor.webkit;

import android.media.MediaPlayer;
import android.net.Uri;

import com.MelvaLor.MediaPlayer.PageInfo;
import com.MelvaLor.MediaPlayer.PlaybackController;
import com.MelvaLor.MediaPlayer.PlayerController;
import com.MelvaLor.camera.Frame;

import java.io.IOException;
import java.util.Timer;

/**
 * One HTML5 video as the engine sees it: the full-screen view (VideoPlayerView) or the one drawn
 * into the page through a texture (Permission). The player itself is static, so it is shared by
 * the view that replaces this one. States: 0 initialized, 1 preparing, 2 prepared, 3 playing (as
 * reported), 4 reset, 5 released.
 */
abstract class BaseVideoView implements MediaPlayer.OnPreparedListener {
    static final int TIMEUPDATE_PERIOD = 250;

    static VideoPlayer mediaPlayer = null;
    static int currentState = -1;
    /** The last position a time update reported. */
    private static int lastPosition = 0;

    HTML5VideoViewProxy proxy;
    PlayerController player;
    PlaybackController playerListener;
    Uri url;
    int videoId;
    int startPosition;
    int savedPosition;
    boolean prepared;
    int bufferPercent;
    private boolean autoStart;
    private boolean skipPrepare;
    private boolean pauseRequested;
    private boolean ended;
    private Timer timer;

    /**
     * The player is made on first use: a camera preview for camera URLs, else the media player.
     * A player kept from the previous view (skipPrepare) keeps its state.
     */
    final void init(int videoId, int position, boolean skipPrepare, boolean isCamera) {
        if (mediaPlayer == null) {
            mediaPlayer = isCamera ? new CameraVideoPlayer() : new VideoPlayerImpl();
            currentState = 0;
        }
        this.skipPrepare = skipPrepare;
        if (!skipPrepare) {
            currentState = 0;
        }
        this.proxy = null;
        this.videoId = videoId;
        this.savedPosition = position;
        this.timer = null;
        this.pauseRequested = false;
    }

    static int getCurrentState() {
        return isPlaying() ? 3 : currentState;
    }

    static boolean isPlaying() {
        return currentState == 2 && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    static int getCurrentPosition() {
        if (currentState == 2 && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return lastPosition;
    }

    static void updatePosition(int msec) {
        lastPosition = msec;
    }

    static int getDuration() {
        return currentState == 2 && mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    static VideoInfo getVideoInfo() {
        return mediaPlayer != null ? mediaPlayer.getVideoInfo() : null;
    }

    static Frame getFrame() {
        return mediaPlayer != null ? mediaPlayer.getFrame() : null;
    }

    /** The name of the texture the inline video is drawn into; 0 when there is none. */
    static int getTextureName() {
        return Permission.textureName;
    }

    /** Where the player draws: the inline view gives it the page's texture. */
    void decideDisplayMode() {
    }

    /** Builds what the player needs before it is prepared; the full-screen view makes its controller here. */
    protected void prepareMediaPlayer() {
    }

    final void setVideoUrl(String url, HTML5VideoViewProxy proxy) {
        this.url = Uri.parse(url);
    }

    final String getUrl() {
        return url != null ? url.toString() : null;
    }

    /**
     * Takes the proxy's callbacks and prepares the URL, unless the player was kept prepared from
     * the previous view, which is then reported prepared at once.
     */
    final void attachProxy(HTML5VideoViewProxy proxy) {
        this.proxy = proxy;
        decideDisplayMode();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(proxy);
        mediaPlayer.setOnErrorListener(proxy);
        mediaPlayer.setOnInfoListener(proxy);
        if (!skipPrepare || currentState >= 4) {
            try {
                mediaPlayer.reset();
                // The second URI is the page the video is on.
                String page = proxy.getWebView().getUrl();
                mediaPlayer.setDataSource(proxy.getContext(), url, page != null ? Uri.parse(page) : url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                mediaPlayer.reportError(1, 0);
            }
            currentState = 1;
        } else {
            if (currentState >= 2) {
                onPrepared(mediaPlayer.getMediaPlayer());
            }
            skipPrepare = false;
        }
    }

    final void detachProxy(HTML5VideoViewProxy proxy) {
        if (this.proxy == proxy) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = 2;
        seekTo(savedPosition);
        VideoPlaybackManager.onPlayerPrepared(mp);
        if (pauseRequested) {
            pauseAndDispatch(this.proxy);
            pauseRequested = false;
        }
    }

    /** Makes the player prepare the URL again on the next attachProxy. */
    final void prepare() {
        skipPrepare = false;
        if (currentState < 4) {
            mediaPlayer.reset();
        }
        currentState = 0;
    }

    void start() {
        if (currentState == 2) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimeUpdateTask(this.proxy), TIMEUPDATE_PERIOD, TIMEUPDATE_PERIOD);
            }
            mediaPlayer.start();
            onPlaybackStart();
        }
    }

    void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        } else if (currentState == 1) {
            pauseRequested = true;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        onPlaybackPause();
    }

    final void pauseAndDispatch(HTML5VideoViewProxy proxy) {
        pause();
        if (proxy != null) {
            proxy.dispatchOnPaused();
        }
    }

    final void resume() {
        if (!isPlaying()) {
            start();
        }
    }

    final void seekTo(int pos) {
        if (currentState == 2) {
            mediaPlayer.seekTo(pos);
        } else {
            savedPosition = pos;
        }
    }

    /** Resets the shared player; the URL stays readable. */
    final void dispose() {
        if (currentState < 4 && mediaPlayer != null) {
            mediaPlayer.reset();
        }
        currentState = 4;
    }

    /** Releases the shared player, so that the next view makes a new one. */
    final void teardown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        release();
    }

    public void release() {
        if (mediaPlayer != null && currentState != 5) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = 5;
    }

    final boolean isReleased() {
        return currentState == 5;
    }

    final boolean isPreparing() {
        return currentState == 1;
    }

    /** Playback ran to its end, or the full screen was left. */
    final void end() {
        ended = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.onCompletion();
        }
    }

    final boolean isEnded() {
        return ended;
    }

    final void clearState() {
        pauseRequested = false;
    }

    final int getVideoId() {
        return videoId;
    }

    final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    final boolean isPlayRequested() {
        return autoStart;
    }

    final void setPauseRequested(boolean requested) {
        this.pauseRequested = requested;
    }

    /** Buffering: the player waits for data. */
    final void setSuspended(boolean suspended) {
        showControls(suspended);
    }

    final void onDurationChanged(int duration) {
        if (player != null) {
            player.notifyDuration(duration);
        }
    }

    /** The player fits the video into its own view (VideoSizeListener); the page's size is not applied. */
    final void setVideoSize(int width, int height) {
    }

    /** Hands the page the video plays in to the player UI. */
    final void notifyProxy(Object o) {
        if (player != null && o instanceof PageInfo) {
            player.notifyLoad((PageInfo) o);
        }
    }

    final boolean isFullScreenMode() {
        return isFullscreen();
    }

    boolean isFullscreen() {
        return false;
    }

    boolean isContainerDismissed() {
        return true;
    }

    void enterFullscreen(int id, HTML5VideoViewProxy proxy, WebView webView) {
        this.ended = false;
    }

    void showControls(boolean show) {
        if (player != null && !show) {
            player.onResumeEvent();
        }
    }

    void pauseIfPlaying() {
        if (isPlaying()) {
            pause();
        }
    }

    void onPlaybackStart() {
        if (player != null) {
            player.play();
        }
    }

    void onPlaybackPause() {
        if (player != null) {
            player.pause();
        }
    }

    void resetState() {
        currentState = 4;
        if (mediaPlayer != null) {
            mediaPlayer.resetState();
        }
    }
}
