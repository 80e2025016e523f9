/*
 * A base class whose methods do nothing, so a subclass overrides only the callbacks it needs.
 * WebWindowChromeClient and WebWindowViewClient both forward into it. Of the methods that return
 * something, the booleans answer false and resolveResource answers null, and the adapters hand
 * these answers back to the web view unchanged.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import com.MelvaLor.webkit.ResourceLoadSource;
import com.MelvaLor.webkit.ResultSlot;
import com.MelvaLor.webkit.WebView;

import java.util.HashMap;
import java.util.Vector;

public class WebWindowListener {
    /**
     * Both adapters return this value. For the platform WebViewClient, false lets the WebView load
     * the URL itself.
     */
    public boolean shouldOverrideUrl(final WebWindowApi webWindowApi, final String s) {
        return false;
    }

    public void onPageStarted(final WebWindowApi webWindowApi, final String s, final Bitmap bitmap) {
    }

    public void onPageFinished2(final WebWindowApi webWindowApi, final String s) {
    }

    public void onWindowReady() {
    }

    public void onIdle() {
    }

    /**
     * Takes the engine's WebView directly, unlike the page callbacks here, which take a
     * WebWindowApi wrapper.
     */
    public void onNavigationRequested(final WebView webView, final String s) {
    }

    public void onReceivedError(final WebWindowApi webWindowApi, final int n, final String s, final String s2) {
    }

    public void onVisitedHistoryUpdated(final WebWindowApi webWindowApi, final String s, final boolean b) {
    }

    public void onReceivedTitle(final WebWindowApi webWindowApi, final String s, final String s2) {
    }

    public void onScaleChanged() {
    }

    public void onPageLoadingChanged(final WebWindowApi webWindowApi, final String s, final boolean b) {
    }

    public void onIconReceived(final WebWindowApi webWindowApi, final String s) {
    }

    public void onMessageReceived(final String s, final int n) {
    }

    public void onBlockEvent(final ResultSlot resultSlot) {
    }

    public void onRenderResumed() {
    }

    public void onMessage(final String s) {
    }

    public void onDataReceived(final HashMap hashMap) {
    }

    public void onListReceived(final Vector vector) {
    }

    /**
     * Returned from WebWindowChromeClient.shouldOverrideCommand, so false is the answer unless a
     * subclass overrides it.
     */
    public boolean onCanHandle(final String s, final String s2) {
        return false;
    }

    public void onPageReady() {
    }

    public void onFrameUpdated(final int n, final boolean b, final boolean b2, final Bitmap bitmap, final boolean b3) {
    }

    public void onStateChanged(final boolean b, final String s) {
    }

    public void onScrollChanged(final int n, final int n2) {
    }

    public void onProgressUpdated(final int n, final int n2, final int n3) {
    }

    public void onUrlRequested(final String s) {
    }

    /**
     * Returned from WebWindowChromeClient.handleJsCommand, so that call yields null unless a
     * subclass overrides this.
     */
    public String resolveResource(final String s, final String s2, final String[] array) {
        return null;
    }

    public void onPrepareView() {
    }

    public void onEventType(final int n) {
    }

    public void onDownloadRequested(final ResourceLoadSource resourceLoadSource) {
    }

    public void onDestroy() {
    }
}
