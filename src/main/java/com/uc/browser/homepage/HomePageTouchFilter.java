/*
 * Layout gate for the home page. It blocks layout of the current window's content view while the
 * page's focusPending flag is set, and allows everything else.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebWindowApi;

final class HomePageTouchFilter implements LayoutGate {
    final HomePageView homePage;

    HomePageTouchFilter(HomePageView homePageView) {
        this.homePage = homePageView;
    }

    @Override
    public final boolean canLayout(View touchView) {
        // A null view, a missing window or a different view all allow layout. Only the content
        // view with focus pending is refused.
        if (touchView == null) {
            return true;
        }
        WebWindowApi webWindow = this.homePage.getCurrentWindow();
        if (webWindow == null || webWindow.getContentView() != touchView || !this.homePage.focusPending) {
            return true;
        }
        return false;
    }
}
