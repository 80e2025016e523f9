/*
 * Runnable that hides the soft keyboard for the list view, posted 300 ms after a group collapses.
 */
package com.uc.browser.homepage;

import com.uc.framework.WindowHelper;

final class HomepageRefreshTask implements Runnable {
    final HomepageListView listView;

    HomepageRefreshTask(HomepageListView homepageListView) {
        this.listView = homepageListView;
    }

    @Override
    public final void run() {
        // Uses the list's own context and view for hiding the keyboard.
        WindowHelper.hideSoftInput(this.listView.getContext(), this.listView);
    }
}
