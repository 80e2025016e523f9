package com.uc.browser.webwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.business.stat.core.StatHandler;
import com.MelvaLor.model.CoreDataUploadService;
import com.MelvaLor.webkit.HistoryItemListener;
import com.MelvaLor.webkit.PluginStateData;
import com.MelvaLor.webkit.TextEditCallback;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebView;
import com.uc.AppState;
import com.uc.browser.SharedObjectLoader;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.LowMemoryNotifier;
import com.uc.util.PerfStatsReporter;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;

import java.util.HashMap;
import java.util.Vector;

/**
 * Adapter that forwards each WebWindowApi call to a single BrowserWebView. When built from a
 * Context, it also receives clear-data events from EventDispatcher.
 */
public final class WebWindowApiImpl implements WebWindowApi, NotificationListener {
  BrowserWebView webView;
  /**
   * Defaults to true. Only setCachingEnabled writes it.
   */
  private boolean cacheEnabled = true;

  /**
   * The context must be an Activity whenever the core is not ready yet, because initCore casts it.
   * Any other Context then throws ClassCastException.
   */
  public WebWindowApiImpl(final Context context) {
    // 必要时初始化内核
    if(!AppState.coreReady)
      initCore((Activity) context);
    // 创建一个新的webview
    webView = new BrowserWebView(context);
    EventDispatcher.getInstance();
    // Subscribes this instance to the event type handled in notify(). The WebView constructor
    // below does not subscribe.
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_CLEAR_DATA);
    // Runs after webView is assigned, because getSettings() wraps webView's settings data. It
    // copies the install flag from SystemHelper into those settings.
    getSettings().setAlipayIsInstall(SystemHelper.getInstance().alipayIsInstall());
  }

  @Override
  public final void notify(final AppEvent appEvent) {
    // Does nothing when there is no view or no event. Otherwise it branches on the event type.
    if(webView != null && appEvent != null && appEvent.type == EventDispatcher.EVENT_CLEAR_DATA) {
        // The payload must be an Integer[] with at least four entries, and shorter arrays are
        // ignored entirely. An entry equal to 1 clears its group: [0] the cache, [2] history;
        // [1] form records and [3] passwords have no store in the core. Entries are unboxed, so a
        // null entry throws NullPointerException.
        if(appEvent.data != null) {
          Integer[] integers = (Integer[]) appEvent.data;
          if (integers.length < 4)
            return;
          if (1 == integers[0])
            webView.clearCache(true);
          if (1 == integers[2])
            webView.clearHistory();
        }
      }
  }

  /**
   * Wraps an existing view, which must be a BrowserWebView or the cast throws. It neither
   * initialises the core nor subscribes to events.
   */
  public WebWindowApiImpl(WebView webView) {
    this.webView = (BrowserWebView) webView;
  }

  //初始化UC内核
  public static void initCore(Activity activity)
  {
    // Runs only when the core is enabled and not yet ready. coreReady is set last, so an exception
    // midway leaves it false and a later call repeats the whole sequence.
    if((AppState.coreEnabled) && (!AppState.coreReady))
    {
      // The library load comes before init(), and init() comes before any getInstance() listener
      // registration.
      SharedObjectLoader.load("WebCore_UC");
      UCMobileWebKit.initInstance(activity, Utilities.isACVersion(), Utilities.isLowMemoryFlag());
      UCMobileWebKit.getInstance().setWebViewClient(new WebCoreThreadListener());
      UCMobileWebKit.getInstance().addListener(new WebEventListener());
      UCMobileWebKit.getInstance().addListener(new AjaxPvStatsListener());
      UCMobileWebKit.getInstance().addListener(new StatsUploadListener());
      UCMobileWebKit.getInstance().addListener(new ResourceStateListener());
      UCMobileWebKit.getInstance().addListeners(new LowMemoryNotifier(), new PerfStatsReporter());
      UCMobileWebKit.getInstance();
      StatHandler.getInstance().setStore(new CoreDataUploadService());
      UCMobileWebKit.getInstance().addListener(new MessageListener());
      // Reached only after every earlier step has returned.
      AppState.coreReady = true;
    }
  }

  // The names are the ones callers use; WebViewAdapter shows the call each one stands for.

  @Override
  public final boolean isVisibleAt(int steps) {
    return webView.canGoBackOrForward(steps);
  }

  @Override
  public final void attach(Object webView) {
  }

  @Override
  public final Object getSession() {
    return null;
  }

  @Override
  public final void addJavascriptInterface(Object webSession, String interfaceName) {
    // The core's bridge keeps each interface as a name and a feature string.
    webView.addJavascriptInterface(interfaceName, webSession == null ? null : webSession.toString());
  }

  @Override
  public final void loadUrlWithType(String url, int cachePolicy) {
  }

  @Override
  public final void loadUrlWithHeaders(String url, int cachePolicy, String extraHeaders) {
  }

  @Override
  public final View getContentView() {
    // The content view is the BrowserWebView itself, not a container around it.
    return webView;
  }

  @Override
  public final void setContentLayoutParams(ViewGroup.LayoutParams params) {
    webView.setLayoutParams(params);
  }

  @Override
  public final void setPageListener(WebDownloadListener pageListener) {
    webView.setDownloadListener(pageListener);
  }

  @Override
  public final void setScriptInjector(PluginStateData scriptInjector) {
    webView.sendPluginState(scriptInjector);
  }

  @Override
  public final void setWindowCallback(WindowCallback windowCallback) {
    // The callback gets onScroll only while the title bar is embedded, from computeScroll.
    webView.setScrollListener(windowCallback);
  }

  @Override
  public final void recycle() {
  }

  @Override
  public final void refreshTheme() {
    webView.onThemeChanged();
  }

  @Override
  public final boolean isPrivate() {
    return false;
  }

  @Override
  public final void onAttach() {
  }

  @Override
  public final void onDetach() {
  }

  @Override
  public final void onHide() {
    webView.stopLoading();
  }

  @Override
  public final void onShow() {
  }

  @Override
  public final void exitFullscreen() {
  }

  @Override
  public final void enterEditMode() {
  }

  @Override
  public final boolean isActiveTab() {
    return false;
  }

  @Override
  public final boolean isClosing() {
    return false;
  }

  @Override
  public final boolean isLoadingPage() {
    return webView.canGoForward();
  }

  @Override
  public final boolean hasVideo() {
    return false;
  }

  @Override
  public final BackForwardListWrapper saveState(Bundle state) {
    return null;
  }

  @Override
  public final String getOriginalUrl() {
    return webView.getUrl();
  }

  @Override
  public final String getReferrer() {
    return null;
  }

  @Override
  public final boolean canGoForward() {
    return webView.canGoForward();
  }

  @Override
  public final boolean canGoBack() {
    return webView.canGoBack();
  }

  @Override
  public final BackForwardListWrapper getActiveEntry() {
    // Builds a new wrapper over the view's history list on every call.
    return new BackForwardListWrapper(webView.copyBackForwardList());
  }

  @Override
  public final boolean isSelectionMode() {
    return webView.isEditingSelection();
  }

  @Override
  public final int getSecurityLevel() {
    return 0;
  }

  @Override
  public final boolean canZoomBy(double zoomFactor) {
    return true;
  }

  @Override
  public final String getSelectedText() {
    return webView.getSelectedText();
  }

  @Override
  public final boolean isNavigating() {
    return false;
  }

  @Override
  public final void clearHistory() {
    webView.clearHistory();
  }

  @Override
  public final boolean isDesktopMode() {
    return false;
  }

  @Override
  public final String getCookieFor(String url) {
    return null;
  }

  @Override
  public final BackForwardListWrapper restoreState(Bundle state) {
    return null;
  }

  @Override
  public final String getEncoding() {
    return webView.getPageEncoding();
  }

  @Override
  public final void showNavBar() {
  }

  @Override
  public final void hideNavBar() {
  }

  @Override
  public final void onPageFinished() {
  }

  @Override
  public final void onPageStarted() {
    webView.reload();
  }

  @Override
  public final void onLowMemory() {
    webView.goForward();
  }

  @Override
  public final String getDisplayUrl() {
    return webView.getUrl();
  }

  @Override
  public final void addBookmark(String path) {
  }

  @Override
  public final void setFullscreenMode(boolean enableFullScreen) {
  }

  @Override
  public final void setDownloadName(String name) {
  }

  @Override
  public final void setFavicon(String url) {
  }

  @Override
  public final void setNightMode(boolean isNightMode) {
  }

  @Override
  public final boolean isIncognito() {
    return false;
  }

  @Override
  public final void setTextZoom(int steps) {
    webView.goBackOrForward(steps);
  }

  @Override
  public final void clearFocus() {
    webView.clearMatches();
  }

  @Override
  public final HitTestInfo getHitTestInfo() {
    // A null hit test gives null instead of an adapter around null.
    return webView.getHitTestResult() == null ? null : new WebResultAdapter(webView.getHitTestResult());
  }

  @Override
  public final void setJavascriptEnabled(boolean enabled) {
    webView.getSettings().setJavaScriptEnabled(enabled);
  }

  @Override
  public final int getScrollY() {
    return webView.getScrollY();
  }

  @Override
  public final void addNotice(String path, int text) {
  }

  @Override
  public final void showPopup(String path, int text, String tag) {
  }

  @Override
  public final void setScrollPosition(int visibility) {
    webView.setVisibility(visibility);
  }

  @Override
  public final void showFindPanel() {
  }

  @Override
  public final void hideFindPanel() {
  }

  @Override
  public final void setHomepage(String url) {
  }

  @Override
  public final void setSmoothScroll(boolean enabled) {
  }

  @Override
  public final void setCachingEnabled(boolean enabled) {
    this.cacheEnabled = enabled;
  }

  @Override
  public final void setSecurityState(int state) {
  }

  @Override
  public final void setHardwareAccel(boolean enabled) {
  }

  @Override
  public final boolean isSecure() {
    return false;
  }

  @Override
  public final void setMenuVisible(boolean enabled) {
  }

  @Override
  public final void clearCache() {
    webView.clearCache(true);
  }

  @Override
  public final void loadDataWithMime(String data, String mime, int charset) {
  }

  @Override
  public final void loadUrlWithParams(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
  }

  @Override
  public final String getSavedPath() {
    return webView.getTitle();
  }

  @Override
  public final void showErrorPage(String fileName, String contents, int error, int callback) {
  }

  @Override
  public final String getUserAgent() {
    return null;
  }

  @Override
  public final void setEditable(boolean enable) {
  }

  @Override
  public final void setUserAgent(String userAgent) {
  }

  @Override
  public final void goBack() {
    webView.goBack();
  }

  @Override
  public final void goForward() {
    webView.goForward();
  }

  @Override
  public final void reload() {
    webView.reload();
  }

  @Override
  public final void stopLoading() {
    webView.stopLoading();
  }

  @Override
  public final void reloadIgnoringCache() {
    webView.reload();
  }

  @Override
  public final void clearMatches() {
  }

  @Override
  public final void loadHomepage(String fileName) {
  }

  @Override
  public final void loadUrl(String url) {
    webView.loadUrl(url);
  }

  @Override
  public final boolean isHostBlocked(String host) {
    return true;
  }

  @Override
  public final String getPageSource() {
    return webView.getCurrentUrl();
  }

  @Override
  public final boolean isBookmarked() {
    return false;
  }

  @Override
  public final int getScale() {
    return Math.round(webView.getScale() * 100);
  }

  @Override
  public final int getContentHeight() {
    return webView.getContentHeight();
  }

  @Override
  public final void getTouchOffset() {
  }

  @Override
  public final void updateText(String url) {
    webView.loadUrl(url);
  }

  @Override
  public final int findPage(String str) {
    return webView.findAll(str);
  }

  @Override
  public final void setMixedContent(boolean enable) {
  }

  @Override
  public final void setLoadingState(int id) {
    webView.setId(id);
  }

  @Override
  public final void setZoomControls(boolean enable) {
  }

  @Override
  public final void postForm(String str, String type, Vector names, Vector values) {
  }

  @Override
  public final void setItems(Vector items) {
  }

  @Override
  public final int getHistoryIndex() {
    return webView.getScrollOffset();
  }

  @Override
  public final void setImageLoading(boolean enabled) {
    webView.getSettings().setLoadsImagesAutomatically(enabled);
  }

  @Override
  public final void setMenuListener(WebWindowListener menuListener) {
    // A null listener passes null through, which clears the view client.
    webView.setWebViewClient(menuListener == null ? null : new WebWindowChromeClient(menuListener));
  }

  @Override
  public final void setTabListener(WebViewListener tabListener) {
    // A null listener passes null through, which clears the chrome client.
    webView.setWebChromeClient(tabListener == null ? null : new WebViewClientAdapter(tabListener));
  }

  @Override
  public final void selectOptions(int size, SparseBooleanArray bools) {
    webView.sendListBoxChoices(size, bools);
  }

  @Override
  public final void selectOption(int index) {
    webView.sendListBoxChoice(index);
  }

  @Override
  public final void cancelSelection() {
    webView.cancelListBox();
  }

  @Override
  public final void setTouchListener(WebViewContract touchListener) {
  }

  @Override
  public final Object getHost() {
    return null;
  }

  @Override
  public final Object getWebView() {
    return webView;
  }

  @Override
  public final String getTitle() {
    // Returns an empty string, not null, when there is no view.
    return webView != null ? webView.getTitle() : "";
  }

  @Override
  public final void setTitle(String url) {
    webView.loadUrl(url);
  }

  @Override
  public final boolean isReady() {
    return webView.canGoBack();
  }

  @Override
  public final String getUrl() {
    return webView.getUrl();
  }

  @Override
  public final void setProgress(int progress) {
  }

  @Override
  public final int getProgress() {
    return webView.getVisibility();
  }

  @Override
  public final void pauseTimers() {
  }

  @Override
  public final void resumeTimers() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final void setDownloadListener(HistoryItemListener downloadListener) {
    webView.setHistoryListener(downloadListener);
  }

  @Override
  public final void clearFormData() {
    webView.destroy();
  }

  @Override
  public final void saveAs(String sUrl, String fileName, String contentDisposition, int bufferSize) {
  }

  @Override
  public final void setReferrer(String referrer) {
  }

  @Override
  public final void postData(String url, byte[] postDatas) {
  }

  @Override
  public final boolean drawInto(Rect visibleContentRect, Rect invalidRegion, Bitmap bitmap) {
    return webView.captureContent(visibleContentRect, invalidRegion, bitmap);
  }

  @Override
  public final void setDisableSelect(boolean disable) {
  }

  @Override
  public final boolean handleBack(boolean toBottom) {
    return webView.pageDown(toBottom);
  }

  @Override
  public final boolean enableDesktopMode(boolean toTop) {
    return webView.pageUp(toTop);
  }

  @Override
  public final void setHorizontalScroll(boolean horizontalScroll) {
  }

  @Override
  public final void setLongPressEnabled(boolean longPressEnabled) {
  }

  @Override
  public final void loadUrlWithHeadersMap(String url, HashMap extraHeaders) {
    webView.loadUrl(url, extraHeaders);
  }

  @Override
  public final void setTopOffset(int topOffset) {
  }

  @Override
  public final float getZoomScale() {
    return webView.getScale();
  }

  @Override
  public final boolean handleTouchAt(int requestId, boolean current, boolean back, Rect targetRect, Rect startRect, Bitmap bitmap) {
    // Asks the core for the page one step back or forward (none for the current page), drawn into
    // bitmap.
    return webView.requestPreview(requestId, current ? 0 : 1, !back, targetRect, startRect, bitmap);
  }

  @Override
  public final WebSettingsHolder getSettings() {
    // Returns a new holder on each call. Every holder wraps the same settings of the view.
    return new WebSettingsHolder(webView.getSettings());
  }

  @Override
  public final void setTabTag(String tag, int tabTag) {
  }

  @Override
  public final void setWebViewClient(TextEditCallback webViewClient) {
    webView.setTextEditCallback(webViewClient);
  }
}
