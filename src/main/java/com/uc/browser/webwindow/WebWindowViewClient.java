/*
 * Relays platform WebViewClient callbacks to a WebWindowListener. Where the listener takes a
 * WebWindowApi, it wraps the WebView in a WebViewAdapter. Several callbacks build that wrapper and
 * use it for nothing. Some answer without the listener: form resubmission, HTTP authentication and
 * SSL errors are declined, and key events are left to the WebView.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Adapts android.webkit.WebViewClient to WebWindowListener. Each callback wraps the WebView in a
 * new WebViewAdapter, so listeners should not compare wrappers by identity.
 */
public final class WebWindowViewClient extends WebViewClient {
    private WebWindowListener listener;

    public WebWindowViewClient(final WebWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView webView, final String s, final boolean b) {
        listener.onVisitedHistoryUpdated(new WebViewAdapter(webView), s, b);
    }

    @Override
    public final void onFormResubmission(final WebView webView, final Message message, final Message message2) {
        new WebViewAdapter(webView);
        // Android passes the dontResend message first, so sending it declines to post the form
        // again.
        message.sendToTarget();
    }

    @Override
    public final void onLoadResource(final WebView webView, final String s) {
        new WebViewAdapter(webView);
    }

    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        listener.onPageFinished2(new WebViewAdapter(webView), s);
    }

    @Override
    public final void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        listener.onPageStarted(new WebViewAdapter(webView), s, bitmap);
    }

    @Override
    public final void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        listener.onReceivedError(new WebViewAdapter(webView), n, s, s2);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler httpAuthHandler, final String s, final String s2) {
        new WebViewAdapter(webView);
        // Cancels the authentication request without asking the listener.
        httpAuthHandler.cancel();
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        new WebViewAdapter(webView);
        // Cancelling stops the load rather than going past the certificate error.
        sslErrorHandler.cancel();
    }

    @Override
    public final void onScaleChanged(final WebView webView, final float n, final float n2) {
        new WebViewAdapter(webView);
        this.listener.onScaleChanged();
    }

    @Override
    public final void onUnhandledKeyEvent(final WebView webView, final KeyEvent keyEvent) {
        new WebViewAdapter(webView);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(final WebView webView, final KeyEvent keyEvent) {
        new WebViewAdapter(webView);
        // False lets the WebView handle every key itself.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // The listener's answer is returned; the base listener's false lets the WebView load the
        // URL.
        return this.listener.shouldOverrideUrl(new WebViewAdapter(webView), s);
    }
}
