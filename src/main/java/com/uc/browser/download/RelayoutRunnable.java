/*
 * Runs 500 ms after DelayedRefreshRunnable updates lpWindow's text: marks the content view and its
 * parent to be measured again and requests a layout pass.
 */
package com.uc.browser.download;

import android.view.View;

final class RelayoutRunnable implements Runnable {
    final DelayedRefreshRunnable source;

    RelayoutRunnable(DelayedRefreshRunnable dr) {
        source = dr;
    }

    @Override
    public final void run() {
        View contentView = source.owner.lpWindow.getContentView();
        // The parent is cast to View, so the content view must sit under a View parent.
        View view = (View) contentView.getParent();
        contentView.forceLayout();
        contentView.requestLayout();
        view.forceLayout();
    }
}
