package com.MelvaLor.webkit;

import android.view.View;

import com.MelvaLor.plugin.PluginSurfaceView;

/**
 * Hides a plugin surface view that is not ready and posts a task that shows
 * it again.
 * 
 */
final class HidePluginViewRunnable implements Runnable {

    HidePluginViewRunnable(ViewManager.ChildView child) {
        mChild = child;
    }

    public final void run() {
        // Assumes the view is a PluginSurfaceView. An unready surface is hidden now and shown
        // again by a posted task.
        if (!((PluginSurfaceView) mChild.mView).isSurfaceCreated()) {
            mChild.mView.setVisibility(View.INVISIBLE);
            mChild.manager.webView.mPrivateHandler.post(new ShowPluginViewRunnable(this));
        }
    }

    final ViewManager.ChildView mChild;
}
