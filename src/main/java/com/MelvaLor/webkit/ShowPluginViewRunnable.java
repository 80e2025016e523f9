/*
 * Posted by HidePluginViewRunnable after it hides a plugin view; makes that same child visible
 * again.
 */
package com.MelvaLor.webkit;

import android.view.View;

final class ShowPluginViewRunnable implements Runnable {

    ShowPluginViewRunnable(HidePluginViewRunnable r) {
        mR = r;
    }

    public final void run() {
        // recover the plugin surfaceview
        mR.mChild.mView.setVisibility(View.VISIBLE);
    }

    final HidePluginViewRunnable mR;
}
