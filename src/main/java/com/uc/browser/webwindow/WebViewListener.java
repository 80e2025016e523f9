/*
 * Base listener that the adapters in this package call, with no-op methods for subclasses to
 * override as needed. Its boolean hooks return false and its getters return null, so a listener
 * that overrides nothing approves nothing and supplies no views. Many method names differ from the
 * engine callbacks that drive them, so the comments below name the sources where they are shown.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.JavaScriptBridge;

import java.util.HashMap;
import java.util.Vector;

/**
 * web view callback adapter class, using in the aspect of webkit webview.
 * All callbacks do nothing by default.
 */
public class WebViewListener {
    /**
     * Called from WebViewClientAdapter.onReceivedMimeType with that callback's string.
     */
    public void onUrlChanged(String url) {
    }

    /**
     * title has been loaded.
     */
    public void onReceivedTitle(WebWindowApi view, String title) {
    }

    /**
     * load progress has been changed.
     */
    public void onProgressChanged(WebWindowApi view, int newProgess) {
    }

    /**
     * dest carries the optimum page height from the engine's fullscreen callback.
     */
    public void onFullscreenChanged(boolean full, int dest) {

    }

    public void onLoadStageChanged(int newStage) {
    }

    /**
     * When called from onReceivedFavicon, height receives that callback's is_new_icon value.
     */
    public void onIconReceived(Bitmap icon, String url, int width, int height) {
    }

    public void onPageMessageBlocked(WebWindowApi view, String message, String defaultValue) {
    }

    public void onPageMessage(WebWindowApi view, String message, String defaultValue) {
    }

    public void onNamedValue(String iPackageName, int aTotal) {
    }

    public void onSettingsChanged(com.MelvaLor.webkit.SelectionInfo info) {
    }

    public void onNetworkStateChanged(boolean isConnected) {
    }

    public void onNotification(String pageTitle, String pageContent) {
    }

    public void onHistoryUpdated(Vector backList, Vector forwardList) {
    }

    /**
     * Receives the SSL error code and text from onReceivedSslError.
     */
    public void onDataEvent(String desp, String errorMsg) {
    }

    public void onDownloadRequested(String url, String contentDisposition, boolean isPost, int downloadType) {
    }

    /**
     * @return true to stop loading the url, false (default) to continue.
     */
    public boolean onLoadUrlPolicy(WebWindowApi view, String url) {
        return false;
    }

    /**
     * Chosen over onFormSubmit when the engine's auth request has isReply set.
     */
    public void onFormSubmitBlocked(WebWindowApi view, String url, String formdata, String handler) {
    }

    public void onFormSubmit(WebWindowApi view, String url, String formdata, String handler) {
    }

    /**
     * Fed by onSaveCredentials, with the credential name and value in that order.
     */
    public void onStatsEvent(String iPackageName, String aTotal) {
    }

    public void onPageFinishedWith(WebWindowApi view, String reallm, String account) {
    }

    public void onStatsEventSingle(String pUrl) {
    }

    public void onStatsMapUpdate(HashMap statsMap) {
    }

    public void onUcfMessage(String rule, String url) {
    }

    public void onTitleBarText(String pTitleBarText) {
    }

    /**
     * custom view show.
     */
    public void onCustomViewShown(View customView, int orientation, StartStoppable callback) {
    }

    /**
     * custom view hide.
     */
    public void onHideCustomView() {
    }

    /**
     * create windows.
     */
    public boolean onCreateWindow(WebWindowApi view, Message resultMsg, JavaScriptBridge bridge) {
        return false;
    }

    /**
     * callback is a GeolocationCallbackWrapper for Android WebViews or a LoadCallbackAdapter for
     * engine permission prompts.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, PageLoadListener callback) {
    }

    /**
     * ChromeClientAdapter returns this to the system WebView as its loading view.
     */
    public View getVideoLoadingProgressView() {
        return null;
    }

    /**
     * tg pairs the engine callback with a wrapper of the queried view.
     */
    public void onRendererEvent(Toggleable tg, int key, boolean notify) {
    }

    public void onResourceEvent(CallbackForwarder forwarder, int key) {
    }

    public void onPageReady() {
    }

    public void onStatusText(String pStatusText) {
    }

    public void onScrollbarChanged(boolean visible) {
    }

    /**
     * type is always between 4 and 8 when sent from onWebViewEvent.
     */
    public void onTypeEvent(int type) {
    }

    public void onUserInteraction() {
    }

    public com.MelvaLor.MediaPlayer.PlayerView getMediaPlayer(boolean in) {
        return null;
    }

    public void onProgressBytes(int total, long current, long max) {
    }

    public void onTransferUpdate(String[] fileNames, int[] total, int count) {
    }

    public void onMessageIdText(int id, String text) {
    }

    public void onPermissionsUpdate(String[] fileNames, int[] total, int[] count) {
        
    }

    /**
     * The Toggleable here is built with a null view; the same holds for onSnapshotWithKeys.
     */
    public void onSnapshotCaptured(Toggleable tg) {
        
    }

    public void onSnapshotWithKeys(Toggleable tg, String[] keys) {
      
    }

    public void onProgressStage(int optimumPageHeight) {
    
    }

    public void onAdStatsUpdate(HashMap stats) {
    }

    public void onExtraStatsUpdate(HashMap stats) {

    }

    public void onPaintMetrics(int arg0, int arg1, int arg2, double arg3,
            int arg4) {

    }

    public void onPerfStatsUpdate(HashMap stats) {

    }

    public void onJsAlertStats(com.MelvaLor.webkit.ClientStateFlags aStateFlags) {
        
    }

    /**
     * dateFormate is never null when sent from onSizeChanged; unknown formats arrive as INVALID.
     */
    public void onInputTypeChanged(boolean isVisible, com.uc.util.DateTimeMode dateFormate, double contentWidth) {

    }

    /**
     * The popup's title, host and url hold the plugin's MIME type, MIME description and plugin
     * name.
     */
    public void onAddressInfo(com.uc.browser.advfilter.PopupInterceptInfo addressInfo) {
        
    }

    public void onDownloadCompleted() {
        
    }

    /**
     * Sent only for event type 2 when the payload really is a Marker.
     */
    public void onWebViewEvent(WebView view, com.MelvaLor.webkit.Marker marker) {

    }

    public void onFaviconSaved(Bitmap icon, String url, int is_new_icon) {

    }

    public void onLoadFinishedNotify() {

    }
}
