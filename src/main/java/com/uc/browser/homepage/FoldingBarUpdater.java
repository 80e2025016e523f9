/*
 * Runnable that passes a captured item list to HomePageView.refreshData when run, so a folding bar
 * refresh can be deferred.
 */
package com.uc.browser.homepage;

import java.util.List;

final class FoldingBarUpdater implements Runnable {
    final HomePageView homePage;
    final List items;

    FoldingBarUpdater(HomePageView pageView, List itemData) {
        this.homePage = pageView;
        this.items = itemData;
    }

    @Override
    public final void run() {
        this.homePage.refreshData(this.items);
    }
}
