/*
 * Runnable posted on a screen change that sets the list's top widget progress back to 0, reading
 * the package-visible topWidget field.
 */
package com.uc.browser.homepage;

import android.view.View;

final class HomepageResetTask implements Runnable {
    final HomepageListView listView;

    HomepageResetTask(HomepageListView homepageListView) {
        this.listView = homepageListView;
    }

    @Override
    public final void run() {
        View topWidget = this.listView.topWidget;
        // Widgets that are not HomePageAnimator are left alone.
        if (topWidget instanceof HomePageAnimator) {
            ((HomePageAnimator) topWidget).setProgress(0.0f);
        }
    }
}
