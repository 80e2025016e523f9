/*
 * Runnable that switches the home page to non-interactive when run. Message 1615 in
 * HomePageManager switches it back.
 */
package com.uc.browser.homepage;

final class HomePageRefresher implements Runnable {
    final HomePageView homePage;

    HomePageRefresher(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void run() {
        this.homePage.setInteractive(false);
    }
}
