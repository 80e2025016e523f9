/*
 * Runnable that toggles the soft keyboard when run, with no show flags and hide flag 2, which is
 * InputMethodManager.HIDE_NOT_ALWAYS.
 */
package com.uc.browser.homepage;

import android.view.inputmethod.InputMethodManager;

final class SoftInputToggler implements Runnable {
    final HomePageView homePage;

    SoftInputToggler(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void run() {
        InputMethodManager.peekInstance().toggleSoftInput(0, 2);
    }
}
