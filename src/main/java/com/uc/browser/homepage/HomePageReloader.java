/*
 * Runnable that, when run, calls HomePageView's static listenForGlobalLayout on its captured page.
 */
package com.uc.browser.homepage;

final class HomePageReloader implements Runnable {
    final HomePageView homePage;

    HomePageReloader(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void run() {
        HomePageView.listenForGlobalLayout(this.homePage);
    }
}
