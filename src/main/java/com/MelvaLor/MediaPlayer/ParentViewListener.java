/*
 * Passes pause and visibility events of the page's web view to a VideoViewWrapper. A visibility
 * change stores parentVisible and pauses when the view is hidden. It then repeats the wrapper's
 * surface and player sync: the child surface moves to surfaceRect or is parked, and the player is
 * opened, paused or closed.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.ucflags.UCFlagsLog;
import com.MelvaLor.webkit.ViewPauseListener;

public final class ParentViewListener implements ViewPauseListener {
    final VideoViewWrapper owner;

    public ParentViewListener(VideoViewWrapper videoViewWrapper) {
        this.owner = videoViewWrapper;
    }

    public final View getView() {
        return this.owner.webViewCore.getWebView();
    }

    public final void onVisibilityChanged(boolean visible) {
        if (UCFlagsLog.isEnabled()) {
            UCFlagsLog.log("VideoView.Wrapper", "onParentVisibilityChanged " + visible);
        }
        String.format("onParentVisibilityChanged %s", new Object[]{Boolean.valueOf(visible)});
        this.owner.parentVisible = visible;
        if (!visible) {
            this.owner.pause();
        }
        if (this.owner.childView != null) {
            if (this.owner.canPlay()) {
                this.owner.webViewCore.updateSurface(this.owner.childView, this.owner.surfaceRect.left, this.owner.surfaceRect.top, this.owner.surfaceRect.width, this.owner.surfaceRect.height);
            } else {
                // While playback is not allowed, the child surface is moved to a 2x1 rect at -1,
                // -1 instead of being removed.
                this.owner.webViewCore.updateSurface(this.owner.childView, -1, -1, 2, 1);
            }
        }
        if (this.owner.player != null) {
            if (this.owner.canPlay()) {
                this.owner.player.open();
            } else if (this.owner.started) {
                this.owner.player.pause();
            } else if (!this.owner.parentVisible || !this.owner.visible) {
                this.owner.player.close();
            }
        }
    }

    public final void onPause() {
        if (UCFlagsLog.isEnabled()) {
            UCFlagsLog.log("VideoView.Wrapper", "onActivityPause");
        }
        this.owner.pause();
    }

    /**
     * Only logs; resuming changes no state.
     */
    public final void onResume() {
        if (UCFlagsLog.isEnabled()) {
            UCFlagsLog.log("VideoView.Wrapper", "onActivityResume");
        }
    }
}
