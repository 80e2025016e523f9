/*
 * Implements WebWindowApi over a single EmbeddableWebView, made from a Context or taken from the
 * caller, so browser code can run a platform WebView through that interface. Each member forwards
 * to one WebView or EmbeddableWebView method, returns a constant, or does nothing; several members
 * reach WebView methods of other names, as the comments on them state. The view is the only state,
 * and getContentView and getWebView both hand out that same instance, so layout, listeners and
 * callbacks set here all land on it.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.MelvaLor.webkit.HistoryItemListener;
import com.MelvaLor.webkit.PluginStateData;
import com.MelvaLor.webkit.TextEditCallback;

import java.util.HashMap;
import java.util.Vector;

/**
 * Adapts the system WebView to the web window interface.
 *
 */
public final class WebViewAdapter implements WebWindowApi {
    /**
     * Set once by a constructor and never replaced, including after clearFormData destroys it.
     */
    private EmbeddableWebView webView;

    public WebViewAdapter(Context cx) {
        this.webView = new EmbeddableWebView(cx);
    }

    /**
     * The view must be an EmbeddableWebView; any other WebView makes the cast throw
     * ClassCastException.
     */
    public WebViewAdapter(WebView view) {
        this.webView = (EmbeddableWebView) view;
    }

    @Override
    public final void addJavascriptInterface(Object obj, String name) {
        this.webView.addJavascriptInterface(obj, name);
    }

    /**
     * Reports WebView.canGoBack, whether back history exists.
     */
    @Override
    public final boolean isReady() {
        return this.webView.canGoBack();
    }

    /**
     * True when the WebView can move steps entries through history; negative steps go back,
     * positive forward.
     */
    @Override
    public final boolean isVisibleAt(int steps) {
        return this.webView.canGoBackOrForward(steps);
    }

    /**
     * Reports WebView.canGoForward.
     */
    @Override
    public final boolean isLoadingPage() {
        return this.webView.canGoForward();
    }

    /**
     * Clears find-in-page highlights through WebView.clearMatches.
     */
    @Override
    public final void clearFocus() {
        this.webView.clearMatches();
    }

    /**
     * Wraps a copy of the back-forward list; later navigation does not change the copy.
     */
    @Override
    public final BackForwardListWrapper getActiveEntry() {
        return new BackForwardListWrapper(this.webView.copyBackForwardList());
    }

    /**
     * Destroys the WebView; after this no other member may be called, since each would reach the
     * destroyed view.
     */
    @Override
    public final void clearFormData() {
        this.webView.destroy();
    }

    /**
     * Highlights every match of find and returns the match count from WebView.findAll.
     */
    @Override
    public final int findPage(String find) {
        return this.webView.findAll(find);
    }

    /**
     * Moves to the next find match when forward is true, else to the previous one.
     */
    @Override
    public final void setHorizontalScroll(boolean forward) {
        this.webView.findNext(forward);
    }

    @Override
    public final int getContentHeight() {
        return this.webView.getContentHeight();
    }

    /**
     * Wraps the WebView hit test result in HitTestResultAdapter.
     */
    @Override
    public final HitTestInfo getHitTestInfo() {
        return new HitTestResultAdapter(this.webView.getHitTestResult());
    }

    /**
     * Returns the URL the current page was first requested with, before redirects.
     */
    @Override
    public final String getPageSource() {
        return this.webView.getOriginalUrl();
    }

    /**
     * Returns the raw WebView scale factor; getScale below returns it as a rounded percentage.
     */
    @Override
    public final float getZoomScale() {
        return this.webView.getScale();
    }

    @Override
    public final WebSettingsHolder getSettings() {
        return new WebSettingsHolder(this.webView.getSettings());
    }

    /**
     * Returns the current page title from the WebView.
     */
    @Override
    public final String getSavedPath() {
        return this.webView.getTitle();
    }

    @Override
    public final String getDisplayUrl() {
        return this.webView.getUrl();
    }

    /**
     * Reloads the current page via WebView.reload.
     */
    @Override
    public final void reloadIgnoringCache() {
        this.webView.reload();
    }

    /**
     * Moves steps entries through history, as isVisibleAt checks beforehand.
     */
    @Override
    public final void setTextZoom(int steps) {
        this.webView.goBackOrForward(steps);
    }

    /**
     * Navigates one entry forward in history.
     */
    @Override
    public final void onLowMemory() {
        this.webView.goForward();
    }

    /**
     * Arguments map in order to loadDataWithBaseURL: url is the base URL, post the data, aux the
     * MIME type, mode the encoding and header the history URL.
     */
    @Override
    public final void loadUrlWithParams(String url, String post, String aux, String mode, String header) {
        this.webView.loadDataWithBaseURL(url, post, aux, mode, header);
    }

    /**
     * Loads url in the WebView.
     */
    @Override
    public final void setTitle(String url) {
        this.webView.loadUrl(url);
    }

    /**
     * Scrolls half a page down, or to the bottom when forward is true; returns whether the page
     * scrolled.
     */
    @Override
    public final boolean handleBack(boolean forward) {
        return this.webView.pageDown(forward);
    }

    /**
     * Scrolls half a page up, or to the top when forward is true; returns whether the page
     * scrolled.
     */
    @Override
    public final boolean enableDesktopMode(boolean forward) {
        return this.webView.pageUp(forward);
    }

    /**
     * Sends postData as the body of a POST to url.
     */
    @Override
    public final void postData(String url, byte[] postData) {
        this.webView.postUrl(url, postData);
    }

    /**
     * Reloads the page, like reloadIgnoringCache.
     */
    @Override
    public final void onPageStarted() {
        this.webView.reload();
    }

    /**
     * Wraps what WebView.restoreState returns, which is null when the bundle held no usable state.
     */
    @Override
    public final BackForwardListWrapper restoreState(Bundle bundle) {
        return new BackForwardListWrapper(this.webView.restoreState(bundle));
    }

    /**
     * Writes the WebView state into bundle and wraps the returned list, null if saving failed.
     */
    @Override
    public final BackForwardListWrapper saveState(Bundle bundle) {
        return new BackForwardListWrapper(this.webView.saveState(bundle));
    }

    /**
     * Installs listener as the WebView DownloadListener; WebDownloadListener extends that
     * interface.
     */
    @Override
    public final void setPageListener(WebDownloadListener listener) {
        this.webView.setDownloadListener(listener);
    }

    @Override
    public final void setContentLayoutParams(ViewGroup.LayoutParams layoutparams) {
        this.webView.setLayoutParams(layoutparams);
    }

    /**
     * Wraps a non-null listener in ChromeClientAdapter; null clears the chrome client.
     */
    @Override
    public final void setTabListener(WebViewListener listener) {
        ChromeClientAdapter adapter = null;
        if (listener != null) {
            adapter = new ChromeClientAdapter(listener);
        }
        this.webView.setWebChromeClient(adapter);
    }

    /**
     * Same pattern with WebWindowViewClient as the WebViewClient; null passes null to
     * setWebViewClient.
     */
    @Override
    public final void setMenuListener(WebWindowListener listener) {
        WebWindowViewClient client = null;
        if (listener != null) {
            client = new WebWindowViewClient(listener);
        }
        this.webView.setWebViewClient(client);
    }

    /**
     * Stops loading, the same call stopLoading makes.
     */
    @Override
    public final void onHide() {
        this.webView.stopLoading();
    }

    /**
     * Zooms in one step and returns whether the scale changed.
     */
    @Override
    public final boolean isActiveTab() {
        return this.webView.zoomIn();
    }

    /**
     * Zooms out one step and returns whether the scale changed.
     */
    @Override
    public final boolean isClosing() {
        return this.webView.zoomOut();
    }

    @Override
    public final View getContentView() {
        return this.webView;
    }

    /**
     * Routes scroll offsets from EmbeddableWebView.computeScroll to cb; null stops the reports.
     */
    @Override
    public final void setWindowCallback(WindowCallback cb) {
        this.webView.setCallback(cb);
    }

    @Override
    public final void stopLoading() {
        this.webView.stopLoading();
    }

    @Override
    public final void goBack() {
        this.webView.goBack();
    }

    /**
     * Returns EmbeddableWebView.getTopOffset, never below minus the address bar height.
     */
    @Override
    public final int getHistoryIndex() {
        return this.webView.getTopOffset();
    }

    /**
     * Passes index to setVisibility, so it is read as a View visibility constant such as
     * View.GONE.
     */
    @Override
    public final void setScrollPosition(int index) {
        this.webView.setVisibility(index);
    }

    /**
     * Sets the view id to index.
     */
    @Override
    public final void setLoadingState(int index) {
        this.webView.setId(index);
    }

    /**
     * Returns the view visibility constant, matching what setScrollPosition sets.
     */
    @Override
    public final int getProgress() {
        return this.webView.getVisibility();
    }

    /**
     * From here down, members return fixed values or do nothing, except canGoForward, canGoBack,
     * loadUrl, updateText, getScale, getUrl, getOriginalUrl, getWebView, clearHistory,
     * loadUrlWithHeadersMap and clearCache, which reach the WebView.
     */
    @Override
    public final boolean canGoForward() {
        return this.webView.canGoForward();
    }

    @Override
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public final void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public final void updateText(String url) {
        this.webView.loadUrl(url);
    }

    /**
     * Scale factor as a whole percentage: a scale of 1.25 gives 125.
     */
    @Override
    public final int getScale() {
        return Math.round(this.webView.getScale() * 100);
    }

    /**
     * Returns an empty string, not the page title; getSavedPath reads the real title.
     */
    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean drawInto(Rect r1, Rect r2, Bitmap out) {
        return false;
    }

    @Override
    public final boolean handleTouchAt(int x, boolean b, boolean b1, Rect r, Rect r2, Bitmap out) {
        return false;
    }

    @Override
    public final String getUserAgent() {
        return null;
    }

    @Override
    public final String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public final String getEncoding() {
        return null;
    }

    @Override
    public final String getOriginalUrl() {
        return this.webView.getOriginalUrl();
    }

    @Override
    public final int getScrollY() {
        return 0;
    }

    @Override
    public final String getCookieFor(String url) {
        return null;
    }

    /**
     * Reports true while isPrivate below reports false.
     */
    @Override
    public final boolean isIncognito() {
        return true;
    }

    @Override
    public final Object getHost() {
        return null;
    }

    @Override
    public final Object getSession() {
        return null;
    }

    @Override
    public final Object getWebView() {
        return this.webView;
    }

    @Override
    public final void setTabTag(String tag, int index) {

    }

    @Override
    public final void selectOptions(int index, SparseBooleanArray arr) {

    }

    @Override
    public final void selectOption(int index) {
    }

    @Override
    public final void cancelSelection() {
    }

    @Override
    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final int getSecurityLevel() {
        return 0;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final boolean isBookmarked() {
        return false;
    }

    @Override
    public final boolean isSelectionMode() {
        return false;
    }

    @Override
    public final boolean hasVideo() {
        return false;
    }

    /**
     * Returns true for any host, including null.
     */
    @Override
    public final boolean isHostBlocked(String host) {
        return true;
    }

    /**
     * True for any ratio, without asking the WebView.
     */
    @Override
    public final boolean canZoomBy(double ratio) {
        return true;
    }

    @Override
    public final boolean isDesktopMode() {
        return false;
    }

    @Override
    public final String getReferrer() {
        return null;
    }

    @Override
    public final String getSelectedText() {
        return null;
    }

    @Override
    public final boolean isNavigating() {
        return false;
    }

    @Override
    public final void attach(Object obj) {

    }

    @Override
    public final void setUserAgent(String userAgent) {

    }

    @Override
    public final void setReferrer(String referrer) {

    }

    @Override
    public final void setImageLoading(boolean imageLoading) {

    }

    /**
     * Clears the WebView back-forward history.
     */
    @Override
    public final void clearHistory() {
        this.webView.clearHistory();
    }

    @Override
    public final void setScriptInjector(PluginStateData block) {

    }

    @Override
    public final void setJavascriptEnabled(boolean enabled) {

    }

    @Override
    public final void setZoomControls(boolean enabled) {

    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void postForm(String base, String path, Vector keys, Vector values) {

    }

    @Override
    public final void enterEditMode() {

    }

    @Override
    public final void setSmoothScroll(boolean enabled) {

    }

    @Override
    public final void setMixedContent(boolean enabled) {

    }

    @Override
    public final void setHomepage(String url) {

    }

    @Override
    public final void loadHomepage(String url) {
    }

    @Override
    public final void hideNavBar() {

    }

    /**
     * Loads url with headers sent as extra request headers.
     */
    @Override
    public final void loadUrlWithHeadersMap(String url, HashMap headers) {
        this.webView.loadUrl(url, headers);
    }

    @Override
    public final void hideFindPanel() {
    }

    @Override
    public final void showNavBar() {
    }

    @Override
    public final void loadUrlWithType(String url, int i) {

    }

    @Override
    public final void setDisableSelect(boolean enabled) {

    }

    @Override
    public final void setEditable(boolean mode) {
    }

    @Override
    public final void refreshTheme() {
    }

    @Override
    public final void addNotice(String url, int type) {
    }

    @Override
    public final void setNightMode(boolean mode) {

    }

    @Override
    public final void loadUrlWithHeaders(String url, int typeId, String jsName) {

    }

    @Override
    public final void setMenuVisible(boolean visible) {

    }

    @Override
    public final void setHardwareAccel(boolean hardwareAccel) {

    }

    @Override
    public final void exitFullscreen() {

    }

    @Override
    public final void addBookmark(String url) {

    }

    @Override
    public final void setDownloadName(String name) {

    }

    @Override
    public final void loadDataWithMime(String url, String data, int i) {

    }

    @Override
    public final void saveAs(String path, String type, String url, int size) {

    }

    /**
     * Ignores listener; downloads are routed only through setPageListener.
     */
    @Override
    public final void setDownloadListener(HistoryItemListener listener) {

    }

    @Override
    public final void recycle() {

    }

    @Override
    public final void showPopup(String data, int type, String name1) {
    }

    @Override
    public final void setProgress(int type) {
    }

    @Override
    public final void setSecurityState(int i) {
    }

    @Override
    public final void setFullscreenMode(boolean isFullscreen) {
    }

    @Override
    public final void getTouchOffset() {
    }

    /**
     * Ignores callback; setMenuListener installs the WebViewClient.
     */
    @Override
    public final void setWebViewClient(TextEditCallback callback) {
    }

    @Override
    public final void showFindPanel() {
    }

    @Override
    public final void setCachingEnabled(boolean cachingEnabled) {
    }

    @Override
    public final void setLongPressEnabled(boolean longclickEnabled) {
    }

    @Override
    public final void showErrorPage(String str5, String str, int i, int flag) {
    }

    @Override
    public final void onAttach() {

    }

    @Override
    public final void setTouchListener(WebViewContract webViewTouchListener) {

    }

    /**
     * Ignored; getHistoryIndex computes the offset from the scroll position instead.
     */
    @Override
    public final void setTopOffset(int topOffset) {

    }

    /**
     * Does nothing; reloadIgnoringCache and onPageStarted are the members that reload.
     */
    @Override
    public final void reload() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void clearCache() {
        // true also removes disk-cached files, not only the in-memory cache.
        this.webView.clearCache(true);
    }

    @Override
    public final void setFavicon(String favicon) {
    }

    /**
     * Does nothing; clearFocus is the member that clears find matches.
     */
    @Override
    public final void clearMatches() {
    }

    @Override
    public final void pauseTimers() {

    }

    @Override
    public final void resumeTimers() {

    }

    @Override
    public final void setItems(Vector list) {

    }

    /**
     * Does nothing; onLowMemory is the member that moves forward.
     */
    @Override
    public final void goForward() {

    }

    @Override
    public final void onPageFinished() {

    }
}
