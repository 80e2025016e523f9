/*
 * Forwards the engine's WebViewEventListener callbacks to a single WebViewListener. Before
 * forwarding, it wraps each engine WebView in a new WebWindowApiImpl and each engine callback
 * object in a shell-side wrapper. Many calls arrive under a different listener method name, for
 * example onReceivedMimeType becomes onUrlChanged. Some callbacks only build wrappers and pass
 * nothing on. Without a listener, the boolean callbacks return false and the getters return null,
 * while onHistoryChanged still reaches the base class.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.IField;

import java.util.HashMap;
import java.util.Vector;

/**
 * adaptor class, adapt com.MelvaLor.webkit.WebViewEventListener.
 */
public final class WebViewClientAdapter extends com.MelvaLor.webkit.WebViewEventListener {
    /**
     * Assigned only by the constructor and never changed here; when it is null, every callback
     * below becomes a no-op or returns its default.
     */
    @IField("mClientAdapter")
    private WebViewListener adapter;

    public WebViewClientAdapter(WebViewListener adapter) {
        this.adapter = adapter;
    }

    /**
     * Every forwarding callback checks adapter first.
     */
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (adapter != null) {
            adapter.onReceivedTitle(new WebWindowApiImpl(view), title);
        }
    }

    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public final void onPageCommitVisible(WebView view) {
        // A view wrapper is built but nothing reaches the listener; the same holds for load
        // finished, close window and request focus.
        if (adapter != null) {
            new WebWindowApiImpl(view);
        }
    }

    @Override
    public final void onPageLoadFinished(WebView view) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
        }
    }

    @Override
    public final void onShowCustomView(View view, int orientation,
            com.MelvaLor.webkit.ViewLifecycleListener callback) {
        if (adapter != null) {
            adapter.onCustomViewShown(view, orientation, new WebViewCallbackWrapper(callback));
        }
    }

    @Override
    public final void onHideCustomView() {
        if(adapter != null) { 
            adapter.onHideCustomView();
        }
    }

    @Override
    public final boolean onCreateWindow(WebView view, Message resultMsg) {
        // The listener's answer is returned as is. The view is cast to BrowserWebView to fetch its
        // JavaScript bridge, so any other WebView type throws ClassCastException.
        boolean result = false;
        if (adapter != null) {
            result = adapter.onCreateWindow(new WebWindowApiImpl(view), resultMsg,
                    ((BrowserWebView)view).getJavaScriptBridge());
        }
        return result;
    }

    @Override
    public final void onCloseWindow(WebView view) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
        }
    }

    @Override
    public final void onRequestFocus(WebView view) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, com.MelvaLor.webkit.WaitableFlag cq) {
        // The flag is wrapped but never answered here, and false is returned whether or not a
        // listener exists; before-unload and confirm behave the same.
        if (adapter != null) {
            new WebWindowApiImpl(view);
            new WaitableFlagHolder(cq);
        }
        return false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, com.MelvaLor.webkit.WaitableFlag cq) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
            new WaitableFlagHolder(cq);
        }
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView view, com.MelvaLor.webkit.WaitableFlag cq) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
            new WaitableFlagHolder(cq);
        }
        return false;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message,
            String defaultText, com.MelvaLor.webkit.PendingUrlRequest cp) {
        // The prompt text and default are dropped; only the view and the pending request are
        // wrapped, and the result is false.
        if(adapter != null) {
            new WebWindowApiImpl(view);
            new PendingUrlRequestHolder(cp);
        }
        return false;
    }

    @Override
    public final void onExceededDatabaseQuota(long quota, com.MelvaLor.webkit.QuotaUpdater noti) {
        // Both quota callbacks wrap the updater and forward nothing, so no new quota is granted
        // from here.
        if(adapter != null) {
            new WebkitQuotaUpdaterHolder(noti);
        }
    }

    @Override
    public final void onReachedMaxAppCacheSize(com.MelvaLor.webkit.QuotaUpdater noti) {
        if(adapter != null) {
            new WebkitQuotaUpdaterHolder(noti);
        }
    }

    @Override
    public final void onShowPermissionPrompt(String original,
            com.MelvaLor.webkit.PermissionCallback callback) {
        if(adapter != null) {
            // Permission prompts reuse the listener's geolocation hook, with the engine callback
            // adapted to a PageLoadListener.
            adapter.onGeolocationPermissionsShowPrompt(original, new LoadCallbackAdapter(callback));
        }
    }

    @Override
    public final void onHidePermissionPrompt() {
    }

    @Override
    public final boolean isTouchEnabled() {
        // Reports true exactly when a listener is attached.
        boolean result = false;
        if(adapter != null) {
            result = true;
        }
        return result;
    }

    @Override
    public final void onLegacyEvent() {
    }

    @Override
    public final boolean onConsoleMessage(com.MelvaLor.webkit.ConsoleMessageInfo list) {
        // The console message is wrapped in a BackForwardHolder without being forwarded, and false
        // is always returned.
        if(adapter != null) {
            new BackForwardHolder(list);
        }
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public final void onReceivedSslError(String errCode, String errText) {
        if (adapter != null) {
            // The SSL error code and text arrive at the listener as onDataEvent.
            adapter.onDataEvent(errCode, errText);
        }
    }

    @Override
    public final void onReceivedHeaders(HashMap infos) {
        if (adapter != null) {
            adapter.onStatsMapUpdate(infos);
        }
    }

    @Override
    public final void onReceivedMimeType(String url) {
        // The string received here is handed to onUrlChanged, so that method also sees what this
        // callback calls a MIME type.
        if (adapter != null) {
            adapter.onUrlChanged(url);
        }
    }

    @Override
    public final void onDownloadRequested(String url, String contentDisposition,
            boolean userAgree, int downloadType) {
        if (adapter != null) {
            adapter.onDownloadRequested(url, contentDisposition, userAgree, downloadType);
        }
    }

    @Override
    public final void onFullscreenChanged(boolean isFullScreen,
            int optimumPageHeight) {
        if (adapter != null) {
            adapter.onFullscreenChanged(isFullScreen, optimumPageHeight);
        }
    }

    @Override
    public final void onDeviceOrientation(int newProgress) {
        // The int received here is delivered as a load stage.
        if (adapter != null) {
            adapter.onLoadStageChanged(newProgress);
        }
    }

    @Override
    public final void onQueryState(com.MelvaLor.webkit.QueryResultCallback cb, int key, boolean notify, WebView view) {
        // The callback is paired with a view wrapper in a NetDiskJsCallback; onQueryNull and
        // onQueryList below pair theirs with a null view.
        if (adapter != null) {
            adapter.onRendererEvent(new NetDiskJsCallback(cb,
                                                      new WebWindowApiImpl(view)),
                                    key, notify);
        }
    }

    @Override
    public final void onQueryInt(com.MelvaLor.webkit.QueryResultCallback cb, int key) {
        if (adapter != null) {
            // For int queries the callback is wrapped in a CallbackForwarder instead, and no view
            // is involved.
            adapter.onResourceEvent(new CallbackForwarder(cb), key);
        }
    }

    @Override
    public final void onFocusChanged() {
    }

    @Override
    public final void onReceivedUrlResponse(WebView view, String response, String url) {
        if (adapter != null) {
            adapter.onPageMessage(new WebWindowApiImpl(view), response, url);
        }
    }

    @Override
    public final void onFormResubmission(WebView view, String formData, String codecName) {
        if (adapter != null) {
            adapter.onPageMessageBlocked(new WebWindowApiImpl(view), formData, codecName);
        }
    }


    @Override
    public final void onPageStarted(WebView view, String newUrl){
        // The view and URL go to onLoadUrlPolicy, whose boolean result is not used by this method.
        if(adapter != null) {
            adapter.onLoadUrlPolicy(new WebWindowApiImpl(view), newUrl);
        }
    }

   
    @Override
    public final void onAuthRequest(WebView view, boolean isReply, String url,
            String rs, String formData) {
        if (adapter != null) {
            // One callback feeds two listener methods: isReply true goes to onFormSubmitBlocked
            // and false to onFormSubmit, with the same three strings in the same order.
            if (isReply) {
                adapter.onFormSubmitBlocked(new WebWindowApiImpl(view), url, rs, formData);
            } else {
                adapter.onFormSubmit(new WebWindowApiImpl(view), url, rs, formData);
            }
        }
    }

    @Override
    public final void onSaveCredentials(WebView view, String name, String value) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
            // The view is wrapped but not passed, so the listener sees only the name and value
            // pair as a stats event.
            adapter.onStatsEvent(name, value);
        }
    }

    @Override
    public final void onLoadResource(WebView view, String value) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
            // Only the resource string is forwarded, as a single-value stats event.
            adapter.onStatsEventSingle(value);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String rs, String stats) {
        if (adapter != null) {
            // The two strings go through to onPageFinishedWith unchanged in order.
            adapter.onPageFinishedWith(new WebWindowApiImpl(view), rs, stats);
        }
    }

    /**
     * A null listener means the progress event is ignored.
     */
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (adapter != null) {
            adapter.onProgressChanged(new WebWindowApiImpl(view), progress);
        }
    }

    @Override
    public final void onShowSelectionMenu(boolean isNightMode) {
        // Ignored without a listener, and the same applies to onSetSelectionMenuPosition below.
        if (adapter != null) {
            // The flag named for night mode arrives as the listener's network-state flag.
            adapter.onNetworkStateChanged(isNightMode);
        }
    }

    @Override
    public final void onSetSelectionMenuPosition(com.MelvaLor.webkit.SelectionInfo info) {
        if (adapter != null) {
            adapter.onSettingsChanged(info);
        }
    }

    @Override
    public final void onPluginStatus(String key, String sign) {
        if(adapter != null) {
            adapter.onNotification(key, sign);
        }
    }

    @Override
    public final void onHistoryChanged(WebView view, Vector history, Vector forward) {
        if (adapter != null) {
            // super is called after forwarding and outside the null check, so the base-class
            // handling runs even without a listener.
            adapter.onHistoryUpdated(history, forward);
        }
        super.onHistoryChanged(view, history, forward);
    }

    @Override
    public final void onUcfMessage(String pUrl, String aContentLength) {
        if (adapter != null) {
            adapter.onUcfMessage(pUrl, aContentLength);
        }
    }

    @Override
    public final void onReceivedFavicon(Bitmap icon, String url,int width, int is_new_icon) {
        if (adapter != null) {
            // The last two arguments land in parameters the listener names width and height, so
            // is_new_icon arrives as height.
            adapter.onIconReceived(icon,url, width, is_new_icon);
        }
    }

    @Override
    public final void onMediaEvent(HashMap statsMap) {
        if (adapter != null) {
            // Each of the three map callbacks has its own listener target: media to ad stats,
            // metadata to perf stats and viewport to extra stats.
            adapter.onAdStatsUpdate(statsMap);
        }
    }

    @Override
    public final void onMetaDataChanged(HashMap statsMap) {
        if (adapter != null) {
            adapter.onPerfStatsUpdate(statsMap);
        }
    }

    @Override
    public final void onViewportChanged(HashMap stats) {
        if (adapter != null) {
            adapter.onExtraStatsUpdate(stats);
        }
    }


    @Override
    public final void onCursorChanged(String cursorId) {
        if (adapter != null) {
            // The cursor id string is delivered as title bar text.
            adapter.onTitleBarText(cursorId);
            
        }
    }

    @Override
    public final void onInvalidate() {
        if (adapter != null) {
            // Invalidate and visibility changes arrive at the listener as page-ready and scrollbar
            // events.
            adapter.onPageReady();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (adapter != null) {
            adapter.onScrollbarChanged(visible);
        }
    }

    @Override   
    public final void onProgressUpdate(int loadId, long current, long total) {
        if (adapter != null) {
            adapter.onProgressBytes(loadId, current, total);
        }
    }

    @Override
    public final void onQueryNull(com.MelvaLor.webkit.QueryResultCallback c) {
        if (adapter != null) {
            // No view is available here, so the NetDiskJsCallback carries null for it.
            adapter.onSnapshotCaptured(new NetDiskJsCallback(c, null));
        }

    }

    @Override
    public final void onQueryList(com.MelvaLor.webkit.QueryResultCallback cb, String[] key) {
        if (adapter != null) {
            adapter.onSnapshotWithKeys(new NetDiskJsCallback(cb, null), key);
        }
    }

    @Override
    public final void onRangeChanged(String[] fileNames, int[] total, int[] count) {
        if (adapter != null) {
            // Range and batch updates pass their arrays through unchanged, as permission and
            // transfer updates.
            adapter.onPermissionsUpdate(fileNames, total, count);
        }
    }

    @Override
    public final void onBatchUpdate(String[] fileName, int[] total, int percentage) {
        if (adapter != null) {
            adapter.onTransferUpdate(fileName, total, percentage);
        }
    }

    @Override
    public final void onZoomChanged(int arg0, int arg1, int arg2, double arg3,
            int arg4) {
        if (adapter != null) {
            // All five values are passed through in their original order.
            adapter.onPaintMetrics(arg0, arg1, arg2, arg3, arg4);
        }
    }

    @Override
    public final void onStateFlagsChanged(com.MelvaLor.webkit.ClientStateFlags aStateFlags) {
        if (adapter != null) {
            adapter.onJsAlertStats(aStateFlags);
        }
    }

    @Override
    public final void onSizeChanged(WebView view, boolean isVisible, com.MelvaLor.webkit.DateFormatType dateFormate,
            double contentWidth) {
        if (adapter != null) {
            new WebWindowApiImpl(view);
            // map the webkit date format type onto the shell's date/time mode
            com.uc.util.DateTimeMode mode;
            // A null or INVALID format maps to INVALID. Each of the six known formats maps to the
            // DateTimeMode of the same name, for example MONTH to MONTH, and any other value also
            // falls back to INVALID, so mode is never null when forwarded.
            if (dateFormate != null && !com.MelvaLor.webkit.DateFormatType.INVALID.equals(dateFormate)) {
                if (com.MelvaLor.webkit.DateFormatType.DATE.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.DATE;
                } else if (com.MelvaLor.webkit.DateFormatType.DATETIME.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.DATETIME;
                } else if (com.MelvaLor.webkit.DateFormatType.LOCAL.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.LOCAL;
                } else if (com.MelvaLor.webkit.DateFormatType.MONTH.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.MONTH;
                } else if (com.MelvaLor.webkit.DateFormatType.TIME.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.TIME;
                } else if (com.MelvaLor.webkit.DateFormatType.WEEK.equals(dateFormate)) {
                    mode = com.uc.util.DateTimeMode.WEEK;
                } else {
                    mode = com.uc.util.DateTimeMode.INVALID;
                }
            } else {
                mode = com.uc.util.DateTimeMode.INVALID;
            }
            adapter.onInputTypeChanged(isVisible, mode, contentWidth);
        }
    }

    @Override
    public final void onSearchRequested(String s) {
        if (adapter != null) {
            adapter.onStatusText(s);
        }
    }

    @Override
    public final void onWebViewEvent(WebView view, int type, Object obj) {
        // type selects the payload. 0 carries PluginInfo, 1 signals a finished download, 2 may
        // carry a Marker, 3 is ignored and 4 to 8 send onTypeEvent with the type itself. Any other
        // value does nothing.
        if(adapter != null)
        {
            if (type == 0) {
                // obj must be a non-null PluginInfo; otherwise the cast throws ClassCastException
                // or the field read throws NullPointerException.
                com.MelvaLor.webkit.PluginInfo info = (com.MelvaLor.webkit.PluginInfo) obj;
                com.uc.browser.advfilter.PopupInterceptInfo popup = new com.uc.browser.advfilter.PopupInterceptInfo();
                // The plugin fields are repacked into popup fields: mimeType becomes title,
                // mimeDescription becomes host, and pluginName becomes url.
                popup.title = info.mimeType;
                popup.host = info.mimeDescription;
                popup.url = info.pluginName;
                new WebWindowApiImpl(view);
                adapter.onAddressInfo(popup);
            } else if (1 == type) {
                adapter.onDownloadCompleted();
            } else if (type == 3) {
                // this type needs no handling
            } else if (type == 2) {
                if (obj instanceof com.MelvaLor.webkit.Marker) {
                    adapter.onWebViewEvent(view, (com.MelvaLor.webkit.Marker) obj);
                }
            } else if (type >= 4 && type <= 8) {
                String url = null;
                if (obj != null) {
                    // A non-null obj must be a HashMap, or the cast throws. The url read here does
                    // not reach the listener.
                    url = (String) ((HashMap) obj).get("url");
                }
                adapter.onTypeEvent(type);
                String s = "onWebViewEvent webview=" + view + ", type=T" + (type - 4 - 1) + ", url=" + url;
            }
        }
    }

    @Override
    public final void onLinkHovered(String url) {
        if (adapter != null) {
            // The listener only gates this call; the URL goes to StatsModel, not to the listener.
            StatsModel.notifyLoadInfo(url);
        }
    }

    @Override
    public final com.MelvaLor.MediaPlayer.PlayerView getMediaPlayerController(boolean isLocalSkin) {
        // Without a listener there is no player view, and null is returned.
        return adapter != null ? adapter.getMediaPlayer(isLocalSkin) : null;
    }

    @Override
	public final void onScrollChanged() {
        if (adapter != null) {
            // Scroll changes are reported to the listener only as user interaction.
            adapter.onUserInteraction();
        }
	}

    @Override
    public final void onReceivedError(int ecode, String description) {
        if (adapter != null) {
            // The error code and description are passed through as a message id and text.
            adapter.onMessageIdText(ecode, description);
        }
    }

    @Override
    public final void onReceivedPluginEvent(String pDateTimeValue, int optimumPageHeight) {
        if (adapter != null) {
            // The string and int are passed on as a named value.
            adapter.onNamedValue(pDateTimeValue, optimumPageHeight);
        }
    }

    @Override
    public final void onSaveThumbnail(Bitmap pIcon, final String url, int is_new_icon) {
        if (adapter != null) {
            // The bitmap, URL and new-icon flag go to onFaviconSaved unchanged.
            adapter.onFaviconSaved(pIcon, url, is_new_icon);
        }
    }

    @Override
    public final void onResume() {
        if (adapter != null) {
            // A resume callback reaches the listener as onLoadFinishedNotify.
            adapter.onLoadFinishedNotify();
        }
    }
    
    @Override
    public final void onScaleChanged(int progressId) {
        if (adapter != null) {
            // The int is forwarded as a progress stage.
            adapter.onProgressStage(progressId);
        }
    }
}
