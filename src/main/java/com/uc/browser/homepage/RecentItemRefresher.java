/*
 * Delayed cleanup task posted by HomePageListAdapter.releaseItems. It clears form data in the
 * window behind one released folding bar. A missing page or window ends it early, and any
 * Throwable it raises is swallowed.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowApi;

final class RecentItemRefresher implements Runnable {
    final FoldingBar item;
    final HomePageListAdapter adapter;

    RecentItemRefresher(HomePageListAdapter holder, FoldingBar bar) {
        this.adapter = holder;
        this.item = bar;
    }

    @Override
    public final void run() {
        FoldingBar bar = this.item;
        if (bar != null) {
            try {
                HomePageWindowHolder page = bar.getContentPage();
                if (page == null) {
                    return;
                }
                WebWindowApi window = page.getWindow();
                if (window == null) {
                    return;
                }
                window.clearFormData();
            } catch (Throwable throwable) {
            }
        }
    }
}
