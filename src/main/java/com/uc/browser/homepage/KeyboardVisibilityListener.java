package com.uc.browser.homepage;

import android.view.ViewTreeObserver;

import com.uc.util.Utilities;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageView homePage;

    KeyboardVisibilityListener(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void onGlobalLayout() {
        // A visible frame below 80% of the screen height means the soft keyboard is up.
        double minHeight = ((double) Utilities.screenHeight) * 0.8d;
        // For example, a 1920 px screen gives a limit of 1536. A visible frame of 1200 sets
        // focusPending, which HomePageTouchFilter reads to hold back layout.
        if (((double) Utilities.getVisibleFrameHeight(this.homePage.context)) < minHeight) {
            this.homePage.focusPending = true;
        } else {
            this.homePage.focusPending = false;
        }
    }
}
