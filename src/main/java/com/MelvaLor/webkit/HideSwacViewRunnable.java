package com.MelvaLor.webkit;

import android.view.View;

import com.MelvaLor.plugin.PluginSurfaceViewSwac;

/**
 * Hides a PluginSurfaceViewSwac that is not ready and posts a task that shows
 * it again.
 */
final class HideSwacViewRunnable implements Runnable {

    HideSwacViewRunnable(ViewManager.ChildView child) {
        mChild = child;
    }

    public final void run() {
        // Assumes the view is a PluginSurfaceViewSwac. An unready surface is hidden now and shown
        // again by a posted task.
        if (!((PluginSurfaceViewSwac) mChild.mView).isSurfaceCreated()) {
            mChild.mView.setVisibility(View.INVISIBLE);
            mChild.manager.webView.mPrivateHandler.post(new ShowSwacViewRunnable(this));
        }
    }

    final ViewManager.ChildView mChild;
}
