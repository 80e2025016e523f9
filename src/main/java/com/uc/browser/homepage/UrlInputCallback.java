/*
 * Dialog callback created by HomePageWebClient.onUrlRequested. It passes confirmed text to the
 * page's current window through isHostBlocked, and does nothing when no window exists.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowApi;
import com.uc.widget.dialog.TextInputCallback;

final class UrlInputCallback implements TextInputCallback {
    final HomePageWebClient webClient;

    UrlInputCallback(HomePageWebClient tab) {
        this.webClient = tab;
    }

    @Override
    public final void onTextConfirmed(String text) {
        WebWindowApi webWindow = this.webClient.homePage.getCurrentWindow();
        if (webWindow != null) {
            webWindow.isHostBlocked(text);
        }
    }
}
