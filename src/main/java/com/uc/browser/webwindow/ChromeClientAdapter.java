/*
 * Bridges Android WebChromeClient callbacks to a WebViewListener. Only a few calls reach the
 * listener: video loading view, geolocation prompt, custom view show and hide, progress, and
 * title. Those that carry a WebView get a fresh WebViewAdapter for each call. The other callbacks
 * build wrappers around their arguments without passing them on and return fixed values, so
 * JavaScript dialogs, new windows and storage quotas fall back to the WebView's default handling.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Adapts android.webkit.WebChromeClient callbacks to a {@link WebViewListener}.
 */
public final class ChromeClientAdapter extends android.webkit.WebChromeClient {
    private WebViewListener adapter;

    /**
     * The listener is never null-checked here, unlike in WebViewClientAdapter, so a null one makes
     * each forwarding callback throw NullPointerException.
     */
    public ChromeClientAdapter(WebViewListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return adapter.getVideoLoadingProgressView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback callback) {
    }

    @Override
    public final void onCloseWindow(WebView view) {
        new WebViewAdapter(view);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        new WebViewAdapter(view);
        return false;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
            long estimatedSize, long totalUsedQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        new QuotaUpdaterHolder(quotaUpdater);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            android.webkit.GeolocationPermissions.Callback callback) {
        adapter.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackWrapper(callback));
    }

    @Override
    public final void onHideCustomView() {
        adapter.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new WebViewAdapter(view);
        new JsResultHolder(result);
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        new WebViewAdapter(view);
        new JsResultHolder(result);
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new WebViewAdapter(view);
        new JsResultHolder(result);
        return false;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        new WebViewAdapter(view);
        new JsPromptResultHolder(result);
        return false;
    }


    @Override
    public final boolean onJsTimeout() {
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        adapter.onProgressChanged(new WebViewAdapter(view), newProgress);
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        new QuotaUpdaterHolder(quotaUpdater);
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        new WebViewAdapter(view);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        adapter.onReceivedTitle(new WebViewAdapter(view), title);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        new WebViewAdapter(view);
    }

    @Override
    public final void onRequestFocus(WebView view) {
        new WebViewAdapter(view);
    }

    @Override
    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        adapter.onCustomViewShown(view, -1, new CustomViewCallbackWrapper(callback));
    }
}
