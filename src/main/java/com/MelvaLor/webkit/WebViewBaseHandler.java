package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;

/**
 * The standard UI messages the core posts to the view: scroll requests, new frames, the core's
 * native handle once it is ready, focus leaving the page, invalidations and the full-screen video
 * exit. WebViewHandler handles the rest and passes these on.
 */
class WebViewBaseHandler extends ScrollDelegate {
    static final int SCROLL_TO = 101;
    static final int NEW_PICTURE = 105;
    static final int WEBCORE_INITIALIZED = 107;
    static final int TAKE_FOCUS = 110;
    static final int INVAL_RECT = 117;
    static final int SHOW_FULLSCREEN = 120;
    static final int HIDE_FULLSCREEN = 121;
    static final int CENTER_FIT_RECT = 127;
    static final int ENTER_FULLSCREEN_VIDEO = 137;
    static final int EXIT_FULLSCREEN_VIDEO = 140;
    static final int CORE_INVALIDATE = 200;

    private final WebView mWebView;

    WebViewBaseHandler(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        WebView view = mWebView;
        switch (msg.what) {
            case SCROLL_TO: {
                // obj is the content point; arg1 animates, arg2 marks a one-time scroll.
                Point p = (Point) msg.obj;
                view.pinScrollTo(view.contentToViewX(p.x), view.contentToViewY(p.y), msg.arg1 == 1, 0);
                break;
            }
            case NEW_PICTURE:
                view.applyViewportState((ViewportState) msg.obj, view.getVisibility() == 0);
                break;
            case WEBCORE_INITIALIZED:
                if (!view.isDestroyed()) {
                    view.nativeCreated(msg.arg1);
                }
                break;
            case TAKE_FOCUS:
                if (msg.arg1 != 0) {
                    android.view.View next = view.focusSearch(msg.arg1);
                    if (next != null && next != view) {
                        next.requestFocus();
                    }
                }
                break;
            case INVAL_RECT: {
                Rect r = (Rect) msg.obj;
                if (r == null) {
                    view.invalidate();
                } else {
                    view.viewInvalidate(r.left, r.top, r.right, r.bottom);
                }
                break;
            }
            case SHOW_FULLSCREEN:
                // obj is the plugin's view, arg1 the orientation, arg2 the plugin id.
                view.mFullScreenHolder = new FullScreenPluginHolder(view, msg.arg1, msg.arg2);
                view.mFullScreenHolder.attachView((android.view.View) msg.obj);
                view.mFullScreenHolder.enterFullScreen();
                break;
            case HIDE_FULLSCREEN:
                if (view.mFullScreenHolder != null) {
                    view.mFullScreenHolder.exitFullScreen();
                    view.mFullScreenHolder = null;
                }
                break;
            case CENTER_FIT_RECT: {
                Rect r = (Rect) msg.obj;
                int x = view.contentToViewX(r.centerX()) - view.getViewWidth() / 2;
                int y = view.contentToViewY(r.centerY()) - view.getViewHeight() / 2;
                view.pinScrollTo(x, y, true, 0);
                break;
            }
            case ENTER_FULLSCREEN_VIDEO:
                // arg1 is the video's layer, obj its URL.
                if (view.mHTML5VideoViewProxy != null) {
                    view.mHTML5VideoViewProxy.enterFullScreenVideo(msg.arg1, (String) msg.obj);
                }
                break;
            case EXIT_FULLSCREEN_VIDEO:
                // the player leaves full screen as its own exit does: the tab hides its view
                VideoPlaybackManager.suspendView(view);
                view.setFullScreenMode(false);
                break;
            case CORE_INVALIDATE:
                view.invalidate();
                break;
            default:
                break;
        }
    }
}
