/*
 * Runnable that hands a captured item list to HomePageView.updateHomePageItems when run, so the
 * update can be posted for later.
 */
package com.uc.browser.homepage;

import java.util.List;

final class FoldingBarShower implements Runnable {
    final HomePageView homePage;
    final List items;

    FoldingBarShower(HomePageView pageView, List itemData) {
        this.homePage = pageView;
        this.items = itemData;
    }

    @Override
    public final void run() {
        this.homePage.updateHomePageItems(this.items);
    }
}
