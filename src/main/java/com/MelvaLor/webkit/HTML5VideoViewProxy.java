package com.MelvaLor.webkit;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;

/**
 * The Java side of one HTML5 video element of a page. The engine makes it (getInstance) and calls
 * play/seek/pause/enterFullScreenVideo from its own thread; they run on the UI thread through
 * VideoPlaybackManager. Player events go back to the element through the native pointer.
 */
final class HTML5VideoViewProxy extends Handler
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    static final int PLAY = 100;
    static final int SEEK = 101;
    static final int PAUSE = 102;
    static final int ERROR = 103;
    static final int TIMEUPDATE = 104;
    static final int ENDED = 105;
    static final int ENTER_FULLSCREEN = 106;
    static final int BUFFERING_START = 107;
    static final int BUFFERING_END = 108;

    /** Time updates since the player was made; playback counts as running from the fourth on. */
    static int timeUpdateCount = 0;
    static int playingPosition = 0;
    static int lastPosition = -1;

    final WebView webView;
    private int nativePointer;

    private HTML5VideoViewProxy(WebView webView, int nativePointer) {
        super(Looper.getMainLooper());
        this.webView = webView;
        this.nativePointer = nativePointer;
    }

    @Jni
    public static HTML5VideoViewProxy getInstance(WebViewCore webViewCore, int nativePtr) {
        HTML5VideoViewProxy proxy = new HTML5VideoViewProxy(webViewCore.getWebView(), nativePtr);
        webViewCore.getWebView().setHTML5VideoViewProxy(proxy);
        return proxy;
    }

    final WebView getWebView() {
        return webView;
    }

    final Context getContext() {
        return webView.getContext();
    }

    @Jni
    public final void play(String url, int position, int videoLayerId) {
        if (url != null) {
            Message message = obtainMessage(PLAY, videoLayerId, position, url);
            sendMessage(message);
        }
    }

    @Jni
    public final void enterFullScreenVideo(int layerId, String url) {
        sendMessage(obtainMessage(ENTER_FULLSCREEN, layerId, 0, url));
    }

    @Jni
    public final void seek(int time) {
        sendMessage(obtainMessage(SEEK, time, 0));
    }

    @Jni
    public final void pause() {
        sendEmptyMessage(PAUSE);
    }

    @Jni
    public final void teardown() {
        nativePointer = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PLAY:
                timeUpdateCount = 0;
                VideoPlaybackManager.switchVideo((String) msg.obj, msg.arg2, this, msg.arg1);
                break;
            case ENTER_FULLSCREEN:
                VideoPlaybackManager.startPlayer(msg.arg1, (String) msg.obj, this, webView);
                break;
            case SEEK:
                VideoPlaybackManager.seekForProxy(msg.arg1, this);
                break;
            case PAUSE:
                VideoPlaybackManager.pauseForProxy(this);
                break;
            case ENDED:
                VideoPlaybackManager.stopPlayback();
                break;
            case ERROR:
                WebViewEventListener listener = webView.getEventListener();
                if (listener != null) {
                    listener.onHideCustomView();
                }
                break;
            case TIMEUPDATE:
                if (VideoPlaybackManager.isCurrentProxyPlaying(this)) {
                    VideoPlaybackManager.onPlaybackTick(VideoPlaybackManager.getCurrentPosition());
                }
                break;
            case BUFFERING_START:
                VideoPlaybackManager.setPlayerSuspended(true);
                break;
            case BUFFERING_END:
                VideoPlaybackManager.setPlayerSuspended(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        sendEmptyMessage(ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        sendMessage(obtainMessage(ERROR, what, extra));
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            sendEmptyMessage(BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            sendEmptyMessage(BUFFERING_END);
        }
        return false;
    }

    /** Reports duration and size to the element, e.g. again when the width changes. */
    final void onPrepared(MediaPlayer mp) {
        dispatchPrepared();
    }

    final void dispatchPrepared() {
        VideoInfo info = VideoPlaybackManager.getVideoInfo();
        int width = info != null ? info.width : 0;
        int height = info != null ? info.height : 0;
        nativeOnPrepared(VideoPlayerView.getDuration(), width, height, nativePointer);
    }

    final void dispatchOnPlaying() {
        nativeOnPlaying(nativePointer);
    }

    final void dispatchOnPaused() {
        nativeOnPaused(nativePointer);
    }

    final void dispatchOnEnded() {
        nativeOnEnded(nativePointer);
    }

    /** The page draws the new frame of the texture the engine was just given. */
    final void onTextureSent() {
        webView.postInvalidate();
    }

    static void handleTimeUpdate() {
        HTML5VideoViewProxy proxy = VideoPlaybackManager.currentProxy;
        if (proxy != null) {
            nativeOnTimeupdate(VideoPlayerView.getCurrentPosition(), proxy.nativePointer);
        }
    }

    private static native void nativeOnPrepared(int duration, int width, int height, int nativePointer);
    private static native void nativeOnPlaying(int nativePointer);
    private static native void nativeOnPaused(int nativePointer);
    private static native void nativeOnEnded(int nativePointer);
    private static native void nativeOnTimeupdate(int position, int nativePointer);
    static native void nativeSendSurfaceTexture(Object texture, int baseLayer, int videoLayerId, int textureName, int playerState, boolean playing);
}
