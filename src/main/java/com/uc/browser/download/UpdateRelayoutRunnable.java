/*
 * Runs 500 ms after DelayedUpdateRunnable sets the download page text: forces the page content and
 * its parent to be measured again, then refreshes the owner's third group when one exists.
 */
package com.uc.browser.download;

import android.view.View;

final class UpdateRelayoutRunnable implements Runnable {
    final DelayedUpdateRunnable source;

    UpdateRelayoutRunnable(DelayedUpdateRunnable dr) {
        source = dr;
    }

    @Override
    public final void run() {
        View contentView = source.owner.downloadPageWindow.getContentView();
        View view = (View) contentView.getParent();
        contentView.forceLayout();
        contentView.requestLayout();
        view.forceLayout();
        if (source.owner.thirdGroup != null) {
            source.owner.thirdGroup.refreshViews();
        }
    }
}
