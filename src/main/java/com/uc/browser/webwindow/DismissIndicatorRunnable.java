/*
 * Runnable that disables its web view's loading indicator; BrowserWebView posts it 3000 ms after
 * the indicator first animates.
 */
package com.uc.browser.webwindow;

final class DismissIndicatorRunnable implements Runnable {
    final BrowserWebView webView;

    DismissIndicatorRunnable(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @Override
    public final void run() {
        this.webView.setScrollIndicatorEnabled(false);
    }
}
