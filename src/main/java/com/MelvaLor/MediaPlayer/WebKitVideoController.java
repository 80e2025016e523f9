package com.MelvaLor.MediaPlayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.webkit.VideoPlayerImpl;
import com.MelvaLor.webkit.WebViewCore;

import java.io.IOException;

/**
 * Plays a page video element in the video surface over the engine's player, and shows its state
 * on the control bar. Control actions come in through setVolume with the codes of
 * VideoControllerAdapter (1 play, 2 pause, 3 seek, 4 and 5 fullscreen).
 */
final class WebKitVideoController extends NullVideoController implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final WebViewCore webViewCore;
    final PlayerController controlBar;
    final WrapperCallback callback;
    final SurfaceView surfaceView;
    final VideoPlayerImpl videoPlayer = new VideoPlayerImpl();
    ControllerListener listener;
    PageInfo pageInfo;
    SurfaceHolder holder;
    boolean prepared = false;
    boolean playRequested = false;
    boolean enabled = true;

    WebKitVideoController(WebViewCore webViewCore, FrameLayout frameLayout, PlayerController controlBar, WrapperCallback callback) {
        this.webViewCore = webViewCore;
        this.controlBar = controlBar;
        this.callback = callback;
        this.surfaceView = new SurfaceView(frameLayout.getContext());
        frameLayout.addView(this.surfaceView, new FrameLayout.LayoutParams(-1, -1, 17));
        this.surfaceView.getHolder().addCallback(this);
        this.videoPlayer.setOnPreparedListener(this);
        this.videoPlayer.setOnCompletionListener(this);
        this.videoPlayer.setOnErrorListener(this);
    }

    /**
     * Loads the page's video URL and prepares it; a new page info starts over.
     */
    public final void setCallback(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        load();
    }

    private void load() {
        this.prepared = false;
        this.videoPlayer.reset();
        try {
            this.videoPlayer.setDataSource(this.webViewCore.getContext(), Uri.parse(this.pageInfo.videoUrl),
                    this.pageInfo.pageUrl != null ? Uri.parse(this.pageInfo.pageUrl) : null);
        } catch (IOException e) {
            onError(null, 1, 0);
            return;
        }
        if (this.holder != null) {
            this.videoPlayer.getMediaPlayer().setDisplay(this.holder);
        }
        this.videoPlayer.prepareAsync();
        if (this.controlBar != null) {
            this.controlBar.notifyLoad(this.pageInfo);
        }
    }

    public final void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    /** Plays now when prepared, else as soon as the player is. */
    public final void prepare() {
        this.playRequested = true;
        if (this.prepared && !this.videoPlayer.isPlaying()) {
            this.videoPlayer.start();
            if (this.controlBar != null) {
                this.controlBar.play();
            }
        }
    }

    public final void pause() {
        this.playRequested = false;
        if (this.prepared && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
        }
        if (this.controlBar != null) {
            this.controlBar.pause();
        }
    }

    public final void setVolume(int action) {
        if (action == 1) {
            prepare();
        } else if (action == 2) {
            pause();
        }
    }

    /** Seeks to the given time in milliseconds. */
    public final void setMode(int time) {
        if (this.prepared) {
            this.videoPlayer.seekTo(time);
            if (this.controlBar != null) {
                this.controlBar.seek();
            }
        }
    }

    public final void reset() {
        pause();
    }

    public final void flush() {
        this.playRequested = false;
        this.prepared = false;
        this.videoPlayer.reset();
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void enable() {
        this.enabled = true;
    }

    public final void lock() {
        if (this.pageInfo != null) {
            load();
        }
    }

    public final void open() {
        PlayerViewUtils.show(this.surfaceView);
    }

    public final void close() {
        PlayerViewUtils.setGone(this.surfaceView);
    }

    public final void unlock() {
        if (this.controlBar != null) {
            this.controlBar.enterFullscreen();
        }
    }

    public final void clear() {
        if (this.controlBar != null) {
            this.controlBar.exitFullscreen();
        }
    }

    public final void stop() {
        this.playRequested = false;
        this.prepared = false;
        this.videoPlayer.release();
        if (this.controlBar != null) {
            this.controlBar.destroy();
        }
        PlayerViewUtils.setGone(this.surfaceView);
    }

    public final Frame getFrame() {
        return this.videoPlayer.getFrame();
    }

    /** The duration in milliseconds, for the control bar. */
    public final int getWidth() {
        return this.prepared ? this.videoPlayer.getDuration() : 0;
    }

    /** The play position in milliseconds, for the control bar. */
    public final int getHeight() {
        return this.prepared ? this.videoPlayer.getCurrentPosition() : 0;
    }

    public final boolean isOpened() {
        return this.prepared && this.videoPlayer.isPlaying();
    }

    public final boolean isRunning() {
        return this.playRequested;
    }

    public final boolean isValid() {
        return this.prepared;
    }

    public final boolean isEnabled() {
        return this.prepared && this.enabled;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        this.callback.onSizeChanged(mediaPlayer.getDuration(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        if (this.controlBar != null) {
            this.controlBar.onPrepared();
        }
        if (this.playRequested) {
            prepare();
        }
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.playRequested = false;
        if (this.controlBar != null) {
            this.controlBar.onCompletion();
        }
        this.callback.onFinish();
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.playRequested = false;
        this.prepared = false;
        if (this.controlBar != null) {
            this.controlBar.onError();
        }
        this.callback.onStop();
        return true;
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.holder = surfaceHolder;
        this.videoPlayer.getMediaPlayer().setDisplay(surfaceHolder);
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.holder = null;
        this.videoPlayer.getMediaPlayer().setDisplay(null);
    }
}
