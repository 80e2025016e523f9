/*
 * EmptyListObserver tied to one HomePageView; when notified of an empty list it only reads that
 * page's delegate into a local.
 */
package com.uc.browser.homepage;

import com.uc.widget.listview.EmptyListObserver;

final class EmptyListListener implements EmptyListObserver {
    final HomePageView homePage;

    EmptyListListener(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void onEmptyList() {
        HomePageDelegate delegate = this.homePage.delegate;
    }
}
