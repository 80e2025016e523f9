/*
 * Posted by HideSwacViewRunnable after it hides a surface view; makes that same child visible
 * again.
 */
package com.MelvaLor.webkit;

import android.view.View;

final class ShowSwacViewRunnable implements Runnable {

    ShowSwacViewRunnable(HideSwacViewRunnable r) {
        mR = r;
    }

    public final void run() {
        // recover the plugin surfaceview
        mR.mChild.mView.setVisibility(View.VISIBLE);
    }

    final HideSwacViewRunnable mR;
}
