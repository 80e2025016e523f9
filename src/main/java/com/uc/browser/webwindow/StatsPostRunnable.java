/*
 * Runnable that records one custom statistics event; BrowserWebView posts it when its loading
 * indicator first animates.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;

final class StatsPostRunnable implements Runnable {
    final BrowserWebView webView;

    StatsPostRunnable(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @Override
    public final void run() {
        StatsModel.addCustomStats("wee_7");
    }
}
