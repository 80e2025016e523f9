/*
 * TextWatcher whose only active callback passes the finished text to the current window's
 * isHostBlocked. The other two callbacks are empty.
 */
package com.uc.browser.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.browser.webwindow.WebWindowApi;

final class SearchTextWatcher implements TextWatcher {
    final HomePageView homePage;

    SearchTextWatcher(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        WebWindowApi webWindow = this.homePage.getCurrentWindow();
        if (webWindow != null) {
            // A null Editable is passed on as an empty string. With no current window, nothing is
            // called.
            String text = s == null ? "" : s.toString();
            webWindow.isHostBlocked(text);
        }
    }
}
