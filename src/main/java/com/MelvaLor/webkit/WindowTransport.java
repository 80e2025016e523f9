package com.MelvaLor.webkit;

/**
 * Carries the web view a chrome client creates for a new window back to the waiting core
 * thread.
 */
public final class WindowTransport {
    private final WebView mOpener;
    private WebView mWebView;

    WindowTransport(WebView opener) {
        mOpener = opener;
    }

    public final synchronized void setWebView(WebView webView) {
        mWebView = webView;
    }

    public final synchronized WebView getWebView() {
        return mWebView;
    }
}
