/*
 * Supplies a fallback for each page, loading, preread, command and tile callback: most do nothing,
 * the boolean hooks return false and handleJsCommand returns an empty string. Only onFormResubmit
 * and handleResponse act on their arguments, by sending the given message and by filling and
 * waking the given slot.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.HashMap;
import java.util.Vector;

public class DefaultWebViewClient {
    public void onCanDecidePreread(WebView view, String url, boolean isPreread) {
        String message = "onCanDeciseIfAlreadyPrereadOrNot, URL:" + url + "isPrereadPage: " + isPreread;
    }

    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {
    }

    public void onScaleChanged(WebView view) {
    }

    /**
     * Sends dontResend to its target straight away, so the default reply to a resubmission is the
     * message passed in under that name; it must be non-null.
     */
    public void onFormResubmit(WebView view, Message dontResend) {
        dontResend.sendToTarget();
    }

    /**
     * All three boolean hooks in this class return false.
     */
    public boolean shouldDeferLoad(WebView view) {
        return false;
    }

    public void onPageFinishedUrl(WebView view, String url) {
    }

    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    public void onRelease() {
    }
    
    /**
     * -1 is stored first and wake is called after it.
     */
    public void handleResponse(WebView view, ResultSlot slot) {
        slot.setValue(-1);
        slot.wake();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onPageInfo(WebView view, String url, String info) {
    }

    public void onLoadComplete(WebView view) {
    }

    public void onReceivedResponse(WebView view, String url) {
        String message = "onReceivedResponse, URL:" + url;
    }

    public void onPrereadPageOpened(WebView view, String url) {
        String message = "onPrereadPageOpened, URL:" + url;
    }

    public void onPrereadFinished(WebView view, String url, boolean isPreread) {
        String message = "onPrereadFinished, URL:" + url;
    }

    public void onReady() {
    }

    public void onIdle() {
    }

    /**
     * Returns an empty string for any command; args must be non-null because its length is read.
     */
    public String handleJsCommand(String function, String url, String[] args) {
        String message = "shellJsCommand function=" + function + " url=" + url + " arg=" + args.length;
        return "";
    }

    public void onFinish() {
    }

    public void onDebugMessage(String msg) {
    }

    public void onEditorContent(String content) {
        String message = "WebViewClient.onReceiveEditorContent content = " + content;
    }

    public void onRemoteInspectorAttached(int port) {
        String message = "notifyRemoteInspectorAttached, lparam:" + port;
    }

    public void onDataReceived(HashMap data) {
    }

    public boolean shouldOverrideCommand(String command, String arg) {
        return false;
    }

    public void onEventReceived(ResourceLoadSource data) {
    }

    public void onPageReady(WebView view) {
    }

    public void onListReceived(Vector list) {
    }

    public void onProgressUpdate(WebView view, String url, int progress) {
    }

    public void onPageStartedWithIcon(WebView view, String url, Bitmap icon) {
    }

    public void onStateChanged(boolean stateB, String url) {
    }

    public void onTilesReady(int expected, boolean isHwPool, boolean isTimeOut, Bitmap bitmap, boolean isVideo) {
    }

    public void onShowTips(int tipsId, int milliSecond) {
        String message = "showWebCoreTips, tipsId:" + tipsId + ", millisecond:" + milliSecond;
    }

    public void onPreDraw(WebView webView) {
    }

    public void onContentChanged() {
    }

    public void onUnhandledCommand(WebView view, String url, String oldUrl) {
    }

    public void onCacheProgress(int result, int tilesRendered, int tilesTotal) {
    }
}
