package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.MelvaLor.MediaPlayer.PlayerView;

import java.util.HashMap;
import java.util.Vector;

/**
 * Default implementation of the callbacks a WebView sends to its host.
 */
public class WebViewEventListener {
	/**
	 * Every hook here is a no-op or a fixed answer; the host overrides the ones it needs.
	 */
	public void onPageLoadFinished(WebView view) {
	}

	/**
	 * Notify the host application to show a full screen view.
	 * 
	 * @param view
	 *            A View meant for full screen display.
	 * @param requestedOrientation
	 *            The requested orientation for the full screen display.
	 * @param callbackListener
	 *            The ViewLifecycleListener of the full screen view.
	 */
	public void onShowCustomView(View view, int requestedOrientation,
			ViewLifecycleListener callbackListener) {
	}

	/**
	 * Notify the host application that the current full screen view is hidden.
	 */
	public void onHideCustomView() {
	}

	/**
	 * Notify the host application to create a new window.
	 * 
	 * @return boolean True if the host application will create a new window,
	 *         otherwise false.
	 */
	public boolean onCreateWindow(WebView view, Message resultMsg) {
		return false;
	}

	public void onRequestFocus(WebView view) {
	}

	public void onCloseWindow(WebView view) {
	}

	/**
	 * The default returns false and leaves result untouched.
	 */
	public boolean onJsAlert(WebView view, WaitableFlag result) {
		return false;
	}

	public boolean onJsConfirm(WebView view, WaitableFlag result) {
		return false;
	}

	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, PendingUrlRequest result) {
		return false;
	}

	public boolean onJsBeforeUnload(WebView view, WaitableFlag result) {
		return false;
	}

	/**
	 * quotaUpdate is called without a null check, so it must not be null.
	 */
	public void onExceededDatabaseQuota(long requestedQuota,
			QuotaUpdater quotaUpdate) {
		// default implementation passes the requested quota back
		quotaUpdate.updateQuota(requestedQuota);
	}

	/**
	 * quotaUpdater is called without a null check, so it must not be null.
	 */
	public void onReachedMaxAppCacheSize(QuotaUpdater quotaUpdater) {
		// default implementation passes 0 back
		quotaUpdater.updateQuota(0L);
	}

	public void onShowPermissionPrompt(String origin, PermissionCallback callback) {
	}

	public void onHidePermissionPrompt() {
	}

	/**
	 * Static, so a subclass cannot override it; it marks the notification permission prompt.
	 */
	public static void onPermissionPromptShown() {
	}

	public static void onPermissionPromptHidden() {
	}

	public void onProgressChanged(WebView view, int progress) {
	}

	public void onPageStarted(WebView view, String url) {
	}

	public void onLoadResource(WebView webview, String url) {
	}

	public void onFormResubmission(WebView view, String url, String formData) {
	}

	public void onAuthRequest(WebView view, boolean usePassword,
			String hostName, String realm, String args) {
	}

	public void onSaveCredentials(WebView view, String hosts, String formData) {
	}

	public void onSearchRequested(String url) {
	}

	public void onSaveThumbnail(Bitmap bm, String url, int sequenceNumber) {
	}

	public void onReceivedLoginRequest(WebView view, String realm, String args) {
	}

	/**
	 * Returns null by default, so callers must handle a missing poster.
	 */
	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	/**
	 * A video of the page starts or stops playing.
	 */
	public void setVideoPlaying(boolean playing) {
	}

	public void onScaleChanged(int newScale) {
	}

	public void onReceivedTitle(WebView view, String title) {

	}

	public void onPageCommitVisible(WebView webview) {

	}

	public void onReceivedUrlResponse(WebView view, String data, String params) {
	}

	/**
	 * Static, so a subclass cannot override it; a static method of the same name only hides it.
	 */
	public static void onStartup() {
	}

	public void onLinkHovered(String url) {
		
	}

	/**
	 * Touch is on unless a subclass returns false.
	 */
	public boolean isTouchEnabled() {
		return true;
	}

	/**
	 * Ask the client for a player view for media playback.
	 * 
	 * @param isLocalMedia
	 *            Whether the current media is local media or streaming media.
	 * 
	 * @return PlayerView The player view, or null.
	 */

	public PlayerView getMediaPlayerController(boolean isLocalMedia) {
		return null;
	}

	/**
	 * Static, so a subclass cannot override this default; it only hides it.
	 */
	public static boolean isFullscreenAllowed() {
		return false;
	}

	public void onVisibilityChanged(boolean isInvisible) {

	}

	/**
	 * Static, so a subclass cannot override this default; it only hides it.
	 */
	public static boolean isAdBlockEnabled() {
		return false;
	}

	@Deprecated
	public void onLegacyEvent() {
	}

	/**
	 * Reads the message fields without keeping them, then calls onLegacyEvent, so an override of
	 * onLegacyEvent still runs unless this method is overridden too.
	 */
	public boolean onConsoleMessage(ConsoleMessageInfo consoleMessage) {
		consoleMessage.message();
		consoleMessage.lineNumber();
		consoleMessage.sourceId();
		onLegacyEvent();
		return false;
	}

	public void onSizeChanged(WebView view, boolean isRotateSreen,
			DateFormatType deviceZoomSource, double deviceZoomTarget) {
	}

	public void onStateFlagsChanged(ClientStateFlags stateFlags) {
	}

	public void onResume() {
	}

	/**
	 * Answers -1, boxed as an Integer, whatever names holds; cb must not be null.
	 */
	public void onQueryList(QueryResultCallback cb, String[] names) {
		cb.onResult(-1);
	}

	/**
	 * Answers null regardless of the arguments; cb must not be null.
	 */
	public void onQueryState(QueryResultCallback cb, int stateType,
			boolean isActive, WebView parentWebView) {
		cb.onResult(null);
	}

	/**
	 * Echoes the query type back boxed; for example, 7 yields Integer 7.
	 */
	public void onQueryInt(QueryResultCallback cb, int queryType) {
		cb.onResult(Integer.valueOf(queryType));
	}

	public void onQueryNull(QueryResultCallback cb) {
		cb.onResult(null);
	}

	/**
	 * Static, so it cannot be overridden; it always answers null.
	 */
	public static void queryFocusedNode(QueryResultCallback cb) {
		cb.onResult(null);
	}

	public void onRangeChanged(String[] keys, int[] keyIndexes,
			int[] keyOffsets) {
	}

	public void onFocusChanged() {
	}

	public void onCursorChanged(String cursorUrl) {
	}

	public void onInvalidate() {
	}

	public void onBatchUpdate(String[] keys, int[] values, int keyCount) {
	}

	public void onUcfMessage(String type, String data) {
		String result = "WebChromeClient handleUCFMessage:  ucfType:" + type
				+ "ucfValue:" + data;
	}

	public void onMediaEvent(HashMap event) {

	}

	public void onMetaDataChanged(HashMap metaUpdate) {
	}

	public void onViewportChanged(HashMap viewPara) {

	}

	public void onHistoryChanged(WebView contentDetails,
			Vector historyChangedItem, Vector currentItemIndex) {
	}

	public void onZoomChanged(int zoomLevel, int zoomToWidth, int zoomToHeight,
			double zoomNewRatio, int totalzoomSteps) {
	}

	public void onFullscreenChanged(boolean isFullscren, int orientation) {

	}

	/**
	 * info must not be null, because its fields are read.
	 */
	public void onSetSelectionMenuPosition(SelectionInfo info) {
		String result = ("onSetSelectionMenuPosition:  " + "lefttop:"
				+ info.leftTop + " ;rightbottom:" + info.rightBottom
				+ " ;lefhandle:" + info.leftHandle + ";righthandle:" + info.rightHandle);
	}

	public void onShowSelectionMenu(boolean androidTextSelect) {
		String result = ("onShowSelectionMenu:" + androidTextSelect);
	}

	public void onSelectionChanged() {
	}

	public void onPluginStatus(String url, String message) {
	}

	public void onReceivedPluginEvent(String type, int action) {
	}

	public void onDownloadRequested(String url, String contentDisposition,
			boolean isChatAttachment, int expectedSize) {

	}

	public void onWebViewEvent(WebView webView, int dispatchedEventId,
			Object data) {
		String result = "ADBlock onWebViewEvent, type: " + dispatchedEventId;
	}

	public void onProgressUpdate(int contentFlags, long bytesLoaded,
			long contentLength) {
	}

	public void onReceivedFavicon(Bitmap icon, String url, int width, int height) {

	}

	public void onReceivedSslError(String url, String data) {

	}

	public void onDeviceOrientation(int orientation) {
	}

	public void onReceivedError(int errorType, String additionalData) {
	}

	public void onReceivedHeaders(HashMap headers) {
	}

    public void onReceivedMimeType(String mimeType) {
        String result = "onReceivedMIMEType, MIMEType: " + mimeType;
    }
    
    public void onScrollChanged() {
    }
}
