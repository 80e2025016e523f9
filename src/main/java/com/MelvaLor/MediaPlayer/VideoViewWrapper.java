/*
 * Manages one embedded video in a web page. loadUrl picks a player: a camera preview for camera
 * URLs, otherwise a WebKitVideoController with a control bar. attachSurface and updateSurface
 * place the VideoSurfaceLayout as a child surface of the web view. visible, parentVisible and
 * active combine in canPlay; whenever one changes, the surface is shown at surfaceRect or parked,
 * and the player is opened, paused or closed. started marks fullscreen mode, and events return to
 * the page through webkitProxy.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.View;

import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.ucflags.UCFlagsLog;
import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.PauseRegistry;
import com.MelvaLor.webkit.ViewManager;
import com.MelvaLor.webkit.ViewPauseListener;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEventListener;

final class VideoViewWrapper {
    /**
     * Host fragments whose pages get fullscreen when the surface is off screen on newer platforms;
     * matched as substrings of the page URL.
     */
    private static String[] facebookHosts = {".facebook.com/"};
    ViewManager.ChildView childView;
    VideoSurfaceLayout surfaceLayout;
    VideoController player;
    /**
     * Holds a listener set before any player exists; loadUrl hands it to the new player and clears
     * it.
     */
    ControllerListener pendingListener;
    ViewPauseListener parentListener;
    String url;
    private PlayerController controlBar = null;
    private VideoControllerAdapter controlListener = null;
    /**
     * The last surface rect from attachSurface or updateSurface, with width and height at least 1.
     */
    ViewInfo surfaceRect = new ViewInfo();
    boolean visible = true;
    boolean active = true;
    /**
     * False until attachSurface reads the web view's visibility or ParentViewListener reports it,
     * so canPlay is false until then.
     */
    boolean parentVisible = false;
    /**
     * True while in fullscreen mode; enterFullscreen sets it and exitFullscreen clears it.
     */
    boolean started = false;
    private WrapperCallback callback = new WrapperCallbackAdapter(this);
    WebViewCore webViewCore;
    AnyMsg2WebkitProxy webkitProxy;

    VideoViewWrapper(WebViewCore webViewCore, AnyMsg2WebkitProxy webkitProxy) {
        this.webViewCore = webViewCore;
        this.webkitProxy = webkitProxy;
    }

    private boolean hasWebView() {
        return this.webViewCore.getWebView() != null;
    }

    final void loadUrl(String videoPageUrl) {
        WebView webView = this.webViewCore.getWebView();
        if (webView != null) {
            PageInfo pageInfo = new PageInfo(webView, videoPageUrl);
            if (this.player == null) {
                if (Util.isCameraUrl(videoPageUrl)) {
                    // A camera player needs SDK 8 or later. Below that, no player is created and
                    // the call returns before the URL is stored or the pending listener is
                    // applied.
                    if (NetMediaUtils.getSdkVersion() < 8) {
                        return;
                    }
                    // CameraPreview adds its view to surfaceLayout, so createSurface must run
                    // before this.
                    this.player = new CameraPreview(this.surfaceLayout, this.callback);
                } else {
                    // The adapter and the control bar are built once and reused by later players.
                    if (this.controlListener == null) {
                        this.controlListener = new VideoControllerAdapter(this);
                    }
                    if (this.controlBar == null) {
                        WebViewEventListener coreEngine = PlayerViewUtils.getCoreEngine(this.webViewCore);
                        Context context = this.webViewCore.getContext();
                        PlayerFactory controlBarView = new PlayerFactory(context, coreEngine);
                        this.controlBar = new PlayerController(controlBarView);
                    }
                    this.player = new WebKitVideoController(this.webViewCore, this.surfaceLayout, this.controlBar, this.callback);
                    VideoSurfaceLayout videoSurfaceLayout = this.surfaceLayout;
                    if (this.controlBar != null) {
                        this.controlBar.setController(this.controlListener);
                        this.controlBar.attachView(videoSurfaceLayout);
                        this.controlBar.onResumeEvent();
                    }
                }
                this.url = videoPageUrl;
                this.player.setCallback(pageInfo);
                // A camera preview reports play to the page right away; a WebKit player reports it
                // later through VideoControllerAdapter.start.
                if (this.player instanceof CameraPreview) {
                    this.webkitProxy.onPlay();
                }
            } else if (!this.url.equals(videoPageUrl)) {
                String format = String.format("reset url from \"%s\" to \"%s\"", new Object[]{this.url, videoPageUrl});
                this.url = videoPageUrl;
                this.player.setCallback(pageInfo);
            }
            if (this.player != null && this.pendingListener != null) {
                this.player.setListener(this.pendingListener);
                this.pendingListener = null;
            }
        }
    }

    // True when the surface is too small or scrolled out of view and the page or platform needs fullscreen playback.
    private boolean needsPlaybackWorkaround() {
        boolean hostMatched;
        boolean needed = false;
        boolean onScreen = true;
        ViewInfo viewInfo = this.surfaceRect;
        // Example: a surface 300 wide at left -300 ends at x = 0 and counts as off screen, as does
        // any surface with a side under 5 pixels.
        if (viewInfo.width < 5 || viewInfo.height < 5) {
            onScreen = false;
        }
        if (onScreen && ((viewInfo.left < 0 && viewInfo.width + viewInfo.left <= 0) || (viewInfo.top < 0 && viewInfo.height + viewInfo.top <= 0))) {
            onScreen = false;
        }
        // A visible surface never needs the workaround. Off screen, it is needed when the web view
        // requires fullscreen, below SDK 11, or on a listed host.
        if (!onScreen) {
            if (NetMediaUtils.requiresFullscreen(this.webViewCore.getWebView())) {
                needed = true;
            } else if (NetMediaUtils.getSdkVersion() < 11) {
                needed = true;
            } else {
                WebView webView = this.webViewCore.getWebView();
                String url = webView != null ? webView.getUrl() : null;
                if (url == null || url.length() == 0) {
                    hostMatched = false;
                } else {
                    hostMatched = false;
                    // A URL with no match, or a null or empty URL, leaves hostMatched false.
                    for (int i = 0; i != facebookHosts.length; i++) {
                        if (url.contains(facebookHosts[i])) {
                            hostMatched = true;
                        }
                    }
                }
                if (hostMatched) {
                    needed = true;
                }
            }
        }
        return needed;
    }

    final void start() {
        String message = String.format("start, video visible %b", new Object[]{Boolean.valueOf(canPlay())});
        UCFlagsLog.log("VideoView.Wrapper", message);
        if (this.player != null) {
            // A player that is hidden but running, such as a camera preview, is shown again before
            // canPlay is checked.
            if (!this.visible && this.player.isRunning()) {
                setVisible(true);
            }
            // Playback is refused while the page, web view or wrapper is hidden or inactive, or
            // while PauseRegistry reports a global pause; the page is then told it paused.
            if (!canPlay() || PauseRegistry.isPaused()) {
                pause();
            } else {
                // Fullscreen is entered before prepare, so an off-screen surface plays in
                // fullscreen.
                if (needsPlaybackWorkaround()) {
                    enterFullscreen();
                }
                this.player.prepare();
            }
        } else {
            pause();
        }
    }

    final void pause() {
        this.webkitProxy.onPause();
        if (this.player != null) {
            VideoController videoController = this.player;
        }
    }

    final void suspend() {
        if (this.player != null) {
            this.player.reset();
        }
    }

    final void seekTo(int time) {
        if (this.player != null) {
            this.player.setMode(time);
        }
    }

    final void reset() {
        if (this.player != null) {
            this.player.flush();
            this.player.disable();
        }
    }

    /**
     * Without a player the listener is parked in pendingListener until loadUrl creates one; a
     * later call replaces an earlier parked listener.
     */
    final void setListener(ControllerListener videoListener) {
        if (this.player != null) {
            this.player.setListener(videoListener);
        } else {
            this.pendingListener = videoListener;
        }
    }

    final Frame captureFrame() {
        return this.player == null ? null : this.player.getFrame();
    }

    final void restart() {
        if (this.player != null) {
            this.player.lock();
        }
    }

    final void createSurface() {
        this.surfaceLayout = new VideoSurfaceLayout(this, this.webViewCore.getContext());
    }

    final void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding the video leaves fullscreen first, which also reports a pause.
        if (!visible && this.started) {
            exitFullscreen();
        }
        // The same sync runs in updateSurface, setActive and ParentViewListener. The surface is
        // shown at surfaceRect when canPlay holds; otherwise it is parked at -1, -1 with size 2x1.
        if (this.childView != null) {
            if (canPlay()) {
                this.webViewCore.updateSurface(this.childView, this.surfaceRect.left, this.surfaceRect.top, this.surfaceRect.width, this.surfaceRect.height);
            } else {
                this.webViewCore.updateSurface(this.childView, -1, -1, 2, 1);
            }
        }
        // Player choice, in order: open when playable, pause when in fullscreen, close when the
        // page or video is hidden; when the wrapper is only inactive, no call is made.
        if (this.player != null) {
            if (canPlay()) {
                this.player.open();
            } else if (this.started) {
                this.player.pause();
            } else if (!this.parentVisible || !this.visible) {
                this.player.close();
            }
        }
    }

    final void attachSurface(ViewInfo viewInfo) {
        if (hasWebView()) {
            this.surfaceLayout.setVisibility(0);
            // Sizes are clamped to at least 1 in the caller's ViewInfo before copying, so
            // surfaceRect never holds a zero or negative size.
            if (viewInfo.width <= 0) {
                viewInfo.width = 1;
            }
            if (viewInfo.height <= 0) {
                viewInfo.height = 1;
            }
            this.surfaceRect.copyFrom(viewInfo);
            // updateSurface and destroy act only once childView is set here.
            this.childView = this.webViewCore.addSurface(this.surfaceLayout, viewInfo.left, viewInfo.top, viewInfo.width, viewInfo.height);
            ActiveSurfaceManager.register(this);
            // The parent listener is created once and registered with PauseRegistry on each
            // attach.
            if (this.parentListener == null) {
                this.parentListener = new ParentViewListener(this);
            }
            PauseRegistry.addListener(this.parentListener);
            WebView webView = this.webViewCore.getWebView();
            if (webView != null) {
                // Seeds parentVisible, which ParentViewListener keeps current afterwards.
                this.parentVisible = webView.isVisibleToUser();
            }
        }
    }

    final void updateSurface(ViewInfo viewInfo) {
        // Ignored until attachSurface has created the child view.
        if (hasWebView() && this.childView != null) {
            if (viewInfo.width <= 0) {
                viewInfo.width = 1;
            }
            if (viewInfo.height <= 0) {
                viewInfo.height = 1;
            }
            this.surfaceRect.copyFrom(viewInfo);
            if (this.childView != null) {
                if (canPlay()) {
                    this.webViewCore.updateSurface(this.childView, this.surfaceRect.left, this.surfaceRect.top, this.surfaceRect.width, this.surfaceRect.height);
                } else {
                    this.webViewCore.updateSurface(this.childView, -1, -1, 2, 1);
                }
            }
            if (this.player != null) {
                if (canPlay()) {
                    this.player.open();
                } else if (this.started) {
                    this.player.pause();
                } else if (!this.parentVisible || !this.visible) {
                    this.player.close();
                }
            }
            // The player is enabled after each update, whatever the sync chose.
            if (this.player != null) {
                this.player.enable();
            }
        }
    }

    final void destroy() {
        // Exiting fullscreen first reports a pause and stops scroll tracking before the player
        // stops.
        exitFullscreen();
        if (this.player != null) {
            this.player.stop();
        }
        if (this.childView != null) {
            ActiveSurfaceManager.unregister(this);
            if (hasWebView()) {
                this.webViewCore.destroySurface(this.childView);
            }
            // Clearing childView and parentListener lets a repeated call skip removing the surface
            // and the listener.
            this.childView = null;
        }
        if (this.parentListener != null) {
            PauseRegistry.removeListener(this.parentListener);
            this.parentListener = null;
        }
    }

    final View getView() {
        return this.webViewCore.getWebView();
    }

    final void setActive(boolean active) {
        this.active = active;
        // Deactivation pauses first, then runs the same surface and player sync as setVisible.
        if (!active) {
            pause();
        }
        if (this.childView != null) {
            if (canPlay()) {
                this.webViewCore.updateSurface(this.childView, this.surfaceRect.left, this.surfaceRect.top, this.surfaceRect.width, this.surfaceRect.height);
            } else {
                this.webViewCore.updateSurface(this.childView, -1, -1, 2, 1);
            }
        }
        if (this.player != null) {
            if (canPlay()) {
                this.player.open();
            } else if (this.started) {
                this.player.pause();
            } else if (!this.parentVisible || !this.visible) {
                this.player.close();
            }
        }
    }

    final boolean canPlay() {
        return this.visible && this.parentVisible && this.active;
    }

    final void enterFullscreen() {
        // Needs a non-null player and a core engine; with no engine, nothing changes.
        if (!this.started && canPlay()) {
            WebViewEventListener coreEngine = PlayerViewUtils.getCoreEngine(this.webViewCore);
            if (coreEngine != null) {
                // started is set before registerScrollListener, which acts only while started.
                this.started = true;
                ActiveSurfaceManager.activate(this);
                coreEngine.onVisibilityChanged(true);
                this.surfaceLayout.registerScrollListener();
                this.player.unlock();
            }
        }
    }

    /**
     * Returns true only when fullscreen was active and a core engine was found; otherwise no state
     * changes.
     */
    final boolean exitFullscreen() {
        boolean exited = false;
        if (this.started) {
            WebViewEventListener coreEngine = PlayerViewUtils.getCoreEngine(this.webViewCore);
            if (coreEngine != null) {
                pause();
                this.started = false;
                this.surfaceLayout.stopScrollTracking();
                coreEngine.onVisibilityChanged(false);
                ActiveSurfaceManager.deactivate();
                this.player.clear();
                exited = true;
            }
        }
        return exited;
    }
}
