/*
 * Static coordinator for one shared video player and the HTML5VideoViewProxy currently driving it.
 * startPlayer replaces the player with a fullscreen VideoPlayerView. switchVideo either hands a
 * running fullscreen player to another proxy, restarts the current one, or builds a new Permission
 * player. Player events come back through onPlayerPrepared, onPlaybackTick and stopPlayback, which
 * update the proxy and the cached duration and width. updateSurfaceTexture pushes the player's
 * surface texture to native code and remembers the texture id for later resends. All state is
 * static, and only startPlayer is synchronized.
 */
package com.MelvaLor.webkit;

import android.media.MediaPlayer;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;

final class VideoPlaybackManager {

    /**
     * Set by markExitPending; stopPlayback reads it to report a pause instead of an end, then
     * clears it.
     */
    static boolean exitPending = false;
    static BaseVideoView player;
    static HTML5VideoViewProxy currentProxy;
    /**
     * Last id given to updateSurfaceTexture, reused when the texture is resent after a refresh, a
     * switch or a prepare.
     */
    private static int textureId = 0;
    /**
     * Last duration and width seen, compared on each tick to detect changes.
     */
    private static int videoDuration = 0;
    private static int videoWidth = 0;

    static void notifyPlayer(Object o) {
        if (player != null) {
            player.notifyProxy(o);
        }
    }

    static void setPlayerPauseRequested(boolean requested) {
        // Requires player to be set.
        player.setPauseRequested(requested);
    }

    static void setPlayerSuspended(boolean suspended) {
        if (player != null) {
            player.setSuspended(suspended);
        }
    }

    /**
     * The result is always true.
     */
    static boolean markExitPending() {
        exitPending = true;
        return true;
    }

    public static void updateSurfaceTexture(int id) {
        // Stored before any check, so a later resend can use the id even when nothing is sent now.
        textureId = id;
        if (player != null && !player.isReleased()) {
            int pid = player.getVideoId();
            Object texture = Permission.getSurfaceTexture(pid);
            int version = VideoPlayerView.getTextureName();
            // Sends only with a nonzero id, an existing texture for the player's id and a player
            // id other than -1; the webView's base layer must also be nonzero.
            if (id != 0 && texture != null && pid != -1) {
                int i = VideoPlayerView.getCurrentState();
                // While the player is preparing, the state sent is forced to 1.
                if (player.isPreparing()) {
                    i = 1;
                }
                boolean playing = false;
                // playing is true only for an unended fullscreen player whose state is not 3:
                // state 2 gives true, and state 3 gives false.
                if (!player.isEnded() && player.isFullScreenMode() && i != 3) {
                    playing = true;
                }
                if (currentProxy != null && currentProxy.webView != null) {
                    int videoId = currentProxy.webView.getBaseLayer();
                    if (videoId != 0) {
                        HTML5VideoViewProxy.nativeSendSurfaceTexture(texture, videoId, pid, version, i, playing);
                        currentProxy.onTextureSent();
                    }
                }
            }
        }
    }

    public static void refreshSurfaceTexture() {
        if (player != null) {
            // Pauses playback for the current proxy, then resends the texture with the stored id.
            player.pauseAndDispatch(currentProxy);
            updateSurfaceTexture(textureId);
        }
    }

    public static synchronized void startPlayer(int id, String url, HTML5VideoViewProxy proxy, WebView view) {
        boolean autoStart = false;
        boolean viewValid;
        int position;
        if (player != null) {
            // An unended fullscreen player is left alone, and the call does nothing.
            if (!player.isEnded() && player.isFullScreenMode()) {
                return;
            }
            int state = VideoPlayerView.getCurrentState();
            // Reopening the same video keeps its position and marks the view valid for states 1,
            // 2, 3 and 5; a different video starts at 0 with an invalid view.
            if (id == player.getVideoId()) {
                position = VideoPlayerView.getCurrentPosition();
                if (state == 1 || state == 2 || state == 3 || state == 5) {
                    viewValid = true;
                } else {
                    viewValid = false;
                }
            } else {
                viewValid = false;
                position = 0;
            }
            // Auto start is set when the view is invalid or the state is 1 or 3: the same id in
            // state 2 keeps autoStart false, while state 4 sets it true.
            if (!viewValid) {
                autoStart = true;
            } else if (state == 1 || state == 3) {
                autoStart = true;
            }
            player.dispose();
        } else {
            viewValid = false;
            position = 0;
        }
        Permission.getSurfaceTexture(id);
        if (player != null && !url.equals(player.url.toString())) {
            player.teardown();
        }
        // currentProxy is set before setVideoUrl and enterFullscreen, which both receive it.
        player = new VideoPlayerView(proxy.getContext(), id, position, viewValid);
        player.setAutoStart(autoStart);
        currentProxy = proxy;
        player.setVideoUrl(url, currentProxy);
        player.enterFullscreen(id, proxy, view);
    }

    public static void suspendView(WebView view) {
        // Asks the view's listener to hide the custom view only while an unended fullscreen player
        // exists.
        if (player != null && !player.isEnded() && player.isFullScreenMode()) {
            WebViewEventListener chromeClient = view.getWebViewEventListener();
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }
    }

    public static void seekIfMoved(int posInMilliSeconds) {
        // Seeks only to a non-negative target more than 5000 ms from the current position: at
        // 10000, a request for 14000 is ignored and a request for 16000 seeks.
        if (posInMilliSeconds >= 0 && player != null && Math.abs(VideoPlayerView.getCurrentPosition() - posInMilliSeconds) > 5000) {
            player.seekTo(posInMilliSeconds);
        }
    }

    public static void switchVideo(String url, int startPosition, HTML5VideoViewProxy proxy, int pid) {
        boolean replay = true;
        int cPid;
        boolean cAttach;
        if (player != null) {
            cPid = player.getVideoId();
            cAttach = player.isEnded();
            // In full screen another proxy takes over the running player
            if (player.isFullScreenMode() && !cAttach && cPid != pid && currentProxy != proxy) {
                currentProxy = proxy;
                player.setAutoStart(true);
                player.setVideoUrl(url, proxy);
                player.prepare();
                player.setVideoId(pid);
                player.attachProxy(proxy);
                return;
            }
        } else {
            cPid = -1;
            cAttach = false;
        }
        // The same video is loaded, not ended and not released: start it if this proxy owns it and
        // it is stopped, otherwise tell the asking proxy it is paused.
        if (!cAttach && cPid == pid && !player.isReleased()) {
            if (currentProxy == proxy) {
                if (!VideoPlayerView.isPlaying()) {
                    player.start();
                }
            } else if (currentProxy != null) {
                proxy.dispatchOnPaused();
            }
        } else {
            // Otherwise any unended old player is paused for its proxy, torn down if its URL
            // differs, disposed, and replaced by a new Permission player at startPosition.
            if (player != null && !cAttach) {
                player.pauseAndDispatch(currentProxy);
            }
            boolean isVideoSelf = Util.isCameraUrl(url);
            // replay stays true only when the old player had ended on the same URL for the same
            // proxy.
            if (!cAttach || !url.equals(player.getUrl()) || currentProxy != proxy) {
                replay = false;
            }
            currentProxy = proxy;
            if (player != null && !url.equals(player.url.toString())) {
                player.teardown();
            }
            if (player != null) {
                player.dispose();
            }
            player = new Permission(pid, startPosition, replay, isVideoSelf);
            player.setVideoUrl(url, currentProxy);
            player.attachProxy(proxy);
        }
        // Every path except the fullscreen handover resends the texture.
        updateSurfaceTexture(textureId);
    }

    public static boolean isCurrentProxyPlaying(HTML5VideoViewProxy proxy) {
        // True only when this proxy owns a player that is playing.
        if (currentProxy != proxy || player == null || !VideoPlayerView.isPlaying()) {
            return false;
        }
        return true;
    }

    public static int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return VideoPlayerView.getCurrentPosition();
    }

    public static void seekForProxy(int posInMilliSeconds, HTML5VideoViewProxy proxy) {
        // Requests from proxies other than the current one are ignored, here and in pauseForProxy.
        if (currentProxy == proxy && posInMilliSeconds >= 0 && player != null) {
            player.seekTo(posInMilliSeconds);
        }
    }

    public static void pauseForProxy(HTML5VideoViewProxy proxy) {
        if (currentProxy == proxy && player != null) {
            player.pause();
        }
    }

    public static void onPlayerPrepared(MediaPlayer mp) {
        // Duration and width are cached only when a MediaPlayer is given; player must already
        // exist.
        if (mp != null) {
            videoDuration = mp.getDuration();
            videoWidth = mp.getVideoWidth();
        }
        // Starts playback unless the player is in fullscreen without a play request.
        if (!player.isFullScreenMode() || player.isPlayRequested()) {
            player.start();
        }
        if (textureId != 0) {
            updateSurfaceTexture(textureId);
        }
    }

    public static void stopPlayback() {
        // Requires a player. exitPending picks dispatchOnPaused over dispatchOnEnded, and clearing
        // it afterwards limits that choice to this one stop.
        player.end();
        if (currentProxy != null) {
            if (exitPending) {
                currentProxy.dispatchOnPaused();
            } else {
                currentProxy.dispatchOnEnded();
            }
        }
        exitPending = false;
        player.clearState();
    }

    public static void onPlaybackTick(int msec) {
        if (player != null) {
            // A zero tick does not overwrite the stored position.
            if (msec != 0) {
                VideoPlayerView.updatePosition(msec);
            }
            HTML5VideoViewProxy.timeUpdateCount++;
            // From the fourth tick on the proxy is told that playback runs
            if (HTML5VideoViewProxy.timeUpdateCount >= 4) {
                HTML5VideoViewProxy.handleTimeUpdate();
                currentProxy.dispatchOnPlaying();
                VideoInfo info = VideoPlayerView.getVideoInfo();
                // A width change re-reports preparation with onPrepared(null): with 0 cached and a
                // new width of 1280, it fires and caches 1280. currentProxy must be set by the
                // fourth tick.
                int width = info != null ? info.width : 0;
                if (videoWidth != width) {
                    currentProxy.onPrepared(null);
                    videoWidth = width;
                }
                HTML5VideoViewProxy.playingPosition = msec;
            }
            // The duration is rechecked only when the position has moved, and a change is pushed
            // to the player.
            if (HTML5VideoViewProxy.lastPosition != msec) {
                HTML5VideoViewProxy.lastPosition = msec;
                if (videoDuration != VideoPlayerView.getDuration()) {
                    videoDuration = VideoPlayerView.getDuration();
                    player.onDurationChanged(videoDuration);
                }
            }
        }
    }

    public static void resumePlayback() {
        if (player != null) {
            player.resume();
        }
    }

    public static void setPlayerSize(int playerWidth, int playerHeight) {
        if (player != null) {
            player.setVideoSize(playerWidth, playerHeight);
        }
    }

    public static void hideVideo() {
        if (player != null) {
            player.teardown();
        }
    }

    public static VideoInfo getVideoInfo() {
        // Without a player there is no info or frame, so both getters return null.
        if (player == null) {
            return null;
        }
        return VideoPlayerView.getVideoInfo();
    }

    public static Frame getVideoFrame() {
        if (player == null) {
            return null;
        }
        return VideoPlayerView.getFrame();
    }
}
