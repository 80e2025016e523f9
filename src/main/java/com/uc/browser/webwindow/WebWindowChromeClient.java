/*
 * Relays DefaultWebViewClient callbacks to a WebWindowListener. Where the listener method takes a
 * WebWindowApi, it builds a new WebWindowApiImpl around the WebView. Several callbacks build that
 * wrapper and drop it, passing the listener only the other arguments or nothing at all. A few
 * answer on their own: shouldDeferLoad returns false, and onFormResubmit sends its Message back
 * without asking anyone.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;

import com.MelvaLor.webkit.DefaultWebViewClient;
import com.MelvaLor.webkit.ResourceLoadSource;
import com.MelvaLor.webkit.ResultSlot;
import com.MelvaLor.webkit.WebView;

import java.util.HashMap;
import java.util.Vector;

/**
 * Adapts DefaultWebViewClient to WebWindowListener, wrapping each WebView in a new WebWindowApiImpl.
 * Callbacks are paired by position, not by name, so renaming either side must keep each pair.
 */
public final class WebWindowChromeClient extends DefaultWebViewClient {
    /**
     * Must be non-null, because the forwarding callbacks dereference it without a check.
     */
    private WebWindowListener listener;

    public WebWindowChromeClient(final WebWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean shouldInterceptUrl(final WebView webView, final String s) {
        // The listener's answer is returned as is; the base WebWindowListener answers false.
        return this.listener.shouldOverrideUrl(new WebWindowApiImpl(webView), s);
    }

    @Override
    public final void onPageStartedWithIcon(final WebView webView, final String s, final Bitmap bitmap) {
        this.listener.onPageStarted(new WebWindowApiImpl(webView), s, bitmap);
    }

    @Override
    public final void onPageFinishedUrl(final WebView webView, final String s) {
        this.listener.onPageFinished2(new WebWindowApiImpl(webView), s);
    }

    @Override
    public final void onReady() {
        this.listener.onWindowReady();
    }

    @Override
    public final void onFinish() {
        // onFinish reaches the listener as onIdle, while this client's own onIdle goes to
        // onPageReady, so the names do not line up.
        this.listener.onIdle();
    }

    @Override
    public final void onReceivedResponse(final WebView webView, final String s) {
        // The raw WebView is passed here, not a wrapper, because onNavigationRequested takes a
        // WebView.
        this.listener.onNavigationRequested(webView, s);
    }

    @Override
    public final void onPageReady(final WebView webView) {
        // The wrapper is built and discarded; the listener hears nothing of this callback.
        new WebWindowApiImpl(webView);
    }

    @Override
    public final void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        this.listener.onReceivedError(new WebWindowApiImpl(webView), n, s, s2);
    }

    @Override
    public final void onFormResubmit(final WebView webView, final Message message) {
        new WebWindowApiImpl(webView);
        // The Message goes back to its target with no listener involved.
        message.sendToTarget();
    }

    @Override
    public final void onVisitedHistoryUpdated(final WebView webView, final String s, final boolean b) {
        this.listener.onVisitedHistoryUpdated(new WebWindowApiImpl(webView), s, b);
    }

    @Override
    public final void onUnhandledCommand(final WebView webView, final String s, final String s2) {
        // Both strings go to onReceivedTitle in the order they were received.
        this.listener.onReceivedTitle(new WebWindowApiImpl(webView), s, s2);
    }

    @Override
    public final void onScaleChanged(final WebView webView) {
        new WebWindowApiImpl(webView);
        this.listener.onScaleChanged();
    }

    @Override
    public final void onProgressUpdate(final WebView webView, final String s, final int n) {
        new WebWindowApiImpl(webView);
        // The WebView is not passed on; only the string and the number reach the listener.
        this.listener.onMessageReceived(s, n);
    }

    @Override
    public final void onPrereadFinished(final WebView webView, final String s, final boolean b) {
        this.listener.onPageLoadingChanged(new WebWindowApiImpl(webView), s, b);
    }

    @Override
    public final void onPrereadPageOpened(final WebView webView, final String iconUrl) {
        this.listener.onIconReceived(new WebWindowApiImpl(webView), iconUrl);
    }

    @Override
    public final void onCanDecidePreread(final WebView webView, final String s, final boolean b) {
        new WebWindowApiImpl(webView);
        this.listener.onRenderResumed();
    }

    @Override
    public final boolean shouldDeferLoad(final WebView webView) {
        new WebWindowApiImpl(webView);
        // Returns false without consulting the listener.
        return false;
    }

    @Override
    public final void onLoadComplete(final WebView webView) {
        new WebWindowApiImpl(webView);
    }

    @Override
    public final void handleResponse(final WebView webView, final ResultSlot resultSlot) {
        new WebWindowApiImpl(webView);
        // Only the ResultSlot reaches the listener; the wrapper is unused.
        this.listener.onBlockEvent(resultSlot);
    }

    @Override
    public final void onDebugMessage(final String s) {
        this.listener.onMessage(s);
    }

    @Override
    public final void onDataReceived(final HashMap hashMap) {
        this.listener.onDataReceived(hashMap);
    }

    @Override
    public final void onListReceived(final Vector vector) {
        this.listener.onListReceived(vector);
    }

    @Override
    public final boolean shouldOverrideCommand(final String s, final String s2) {
        // onCanHandle decides; the base listener returns false.
        return this.listener.onCanHandle(s, s2);
    }

    @Override
    public final void onIdle() {
        this.listener.onPageReady();
    }

    @Override
    public final void onTilesReady(final int n, final boolean b, final boolean b2, final Bitmap bitmap, final boolean b3) {
        this.listener.onFrameUpdated(n, b, b2, bitmap, b3);
    }

    @Override
    public final void onStateChanged(final boolean b, final String s) {
        this.listener.onStateChanged(b, s);
    }

    @Override
    public final void onShowTips(final int n, final int n2) {
        this.listener.onScrollChanged(n, n2);
    }

    @Override
    public final void onCacheProgress(final int n, final int n2, final int n3) {
        this.listener.onProgressUpdated(n, n2, n3);
    }

    @Override
    public final void onEditorContent(final String s) {
        this.listener.onUrlRequested(s);
    }

    @Override
    public final String handleJsCommand(final String s, final String s2, final String[] array) {
        // The listener's string is returned as is; the base listener returns null.
        return this.listener.resolveResource(s, s2, array);
    }

    @Override
    public final void onPreDraw(final WebView webView) {
        new WebWindowApiImpl(webView);
        this.listener.onPrepareView();
    }

    @Override
    public final void onEventReceived(final ResourceLoadSource resourceLoadSource) {
        this.listener.onDownloadRequested(resourceLoadSource);
    }

    @Override
    public final void onRemoteInspectorAttached(final int n) {
        this.listener.onEventType(n);
    }

    @Override
    public final void onRelease() {
        // onRelease reaches the listener as onDestroy.
        this.listener.onDestroy();
    }
}
