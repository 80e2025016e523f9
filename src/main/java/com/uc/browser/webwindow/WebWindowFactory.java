/*
 * Builds a WebWindowApi over the stored Context: a WebWindowApiImpl when AppState.useCustomWebView
 * is set, otherwise a WebViewAdapter.
 */
package com.uc.browser.webwindow;

import android.content.Context;

public final class WebWindowFactory {
    private Context context;

    public WebWindowFactory(final Context context) {
        this.context = context;
    }

    public final WebWindowApi createWebWindow() {
        if (com.uc.AppState.useCustomWebView) {
            return new WebWindowApiImpl(this.context);
        }
        return new WebViewAdapter(this.context);
    }
}
