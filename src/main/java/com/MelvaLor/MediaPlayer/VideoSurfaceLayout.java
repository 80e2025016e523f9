/*
 * Black container that holds the player's view inside the page's web view. While the owner is
 * started, it is pinned at the web view's scroll offset with match-parent size; scroll events keep
 * it there, touches are consumed and page layout updates are overridden. Otherwise it takes layout
 * parameters from the page as given. VideoViewWrapper calls registerScrollListener on entering
 * fullscreen and stopScrollTracking on leaving it.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.ScrollListener;
import com.MelvaLor.webkit.WebViewEx;

final class VideoSurfaceLayout extends FrameLayout implements View.OnTouchListener, ScrollListener {
    /**
     * The last AbsoluteLayout params from the page, reused to position the view while started;
     * null until the page sets one.
     */
    private AbsoluteLayout.LayoutParams layoutParams;
    final VideoViewWrapper owner;

    VideoSurfaceLayout(VideoViewWrapper videoViewWrapper, Context context) {
        super(context);
        this.owner = videoViewWrapper;
        setOnTouchListener(this);
        setBackgroundColor(-16777216);
        setWillNotDraw(true);
    }

    private void placeAt(int x, int y) {
        // The params are applied through super, since this class's override would route back into
        // placeAt; unchanged values skip the layout pass.
        if (this.layoutParams != null && (this.layoutParams.x != x || this.layoutParams.y != y || this.layoutParams.width != -1 || this.layoutParams.height != -1)) {
            this.layoutParams.x = x;
            this.layoutParams.y = y;
            this.layoutParams.width = -1;
            this.layoutParams.height = -1;
            super.setLayoutParams(this.layoutParams);
        }
    }

    final void registerScrollListener() {
        if (this.owner.started) {
            WebViewEx webViewEx = (WebViewEx) this.owner.webViewCore.getWebView();
            webViewEx.setScrollListener((ScrollListener) this);
            placeAt(webViewEx.getScrollX(), webViewEx.getScrollY());
        }
    }

    final void stopScrollTracking() {
        ((WebViewEx) this.owner.webViewCore.getWebView()).clearScrollListener();
    }

    public final void onScrolled(int scrollX, int scrollY) {
        if (this.owner.started) {
            placeAt(scrollX, scrollY);
        }
    }

    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            this.layoutParams = (AbsoluteLayout.LayoutParams) layoutParams;
        }
        if (this.layoutParams == null || !this.owner.started) {
            super.setLayoutParams(layoutParams);
            return;
        }
        WebViewEx webViewEx = (WebViewEx) this.owner.webViewCore.getWebView();
        if (webViewEx != null) {
            placeAt(webViewEx.getScrollX(), webViewEx.getScrollY());
        }
    }

    /**
     * Returning true while started consumes the touch, so it is not handled further.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.owner.started;
    }
}
