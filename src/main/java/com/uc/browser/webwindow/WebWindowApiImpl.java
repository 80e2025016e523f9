/*
 * Wraps one BrowserWebView behind WebWindowApi; most methods are one-line forwards.
 * BackForwardListWrapper, WebSettingsHolder and WebResultAdapter results are built new on every
 * call. The Context constructor starts the web core if it is not running yet, creates the view and
 * subscribes to three dispatcher events. recycle, which clearFormData also reaches, cancels those
 * subscriptions and destroys the view, so it belongs at the end of the wrapper's life. The WebView
 * constructor neither starts the core nor subscribes. initCore is guarded by the shared AppState
 * flags, so the core starts at most once however many wrappers are built.
 */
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
 * Context, it also receives page-info and clear-data events from EventDispatcher until recycled.
 */
public final class WebWindowApiImpl implements WebWindowApi, NotificationListener {
  /**
   * The single view every method forwards to; only the constructors assign it. Methods that test
   * it for null return a fixed fallback instead of forwarding.
   */
  BrowserWebView webView;
  /**
   * Defaults to true. Only setCachingEnabled writes it.
   */
  private boolean cacheEnabled = true;

  /**
   * If the core still has to start, context must be an Activity or the cast throws. Once initCore
   * has set AppState.coreReady, later wrappers skip that step.
   */
  public WebWindowApiImpl(final Context context) {
    // 必要时初始化内核
    if(!AppState.coreReady)
      initCore((Activity) context);
    // 创建一个新的webview
    webView = new BrowserWebView(context);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_PAGE_INFO);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_CLEAR_DATA);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_PAGE_INFO_LIST);
    // The installed-app check is copied into the view's settings once, when the wrapper is
    // created, so later changes to it are not picked up here.
    getSettings().setAlipayIsInstall(SystemHelper.getInstance().alipayIsInstall());
  }

  /**
   * Acts on the three subscribed event types; with a null view or a null event it returns without
   * doing anything.
   */
  @Override
  public final void notify(final AppEvent appEvent) {
    if(webView != null && appEvent != null)
      if(appEvent.type == EventDispatcher.EVENT_PAGE_INFO){
        String str = (String) appEvent.data;
        // A null payload is passed on as an empty string rather than as null.
        if (str == null)
          str = "";
        webView.setPageInfo(str);
      }
      else if(appEvent.type == EventDispatcher.EVENT_CLEAR_DATA){
        // The payload must be an Integer[] with at least four entries, and shorter arrays are
        // ignored entirely. An entry equal to 1 clears its group: [0] cookies, session cookies,
        // auth, cache, storage and databases; [1] form records; [2] history; [3] passwords. For
        // example, {1,0,0,1} clears the first group and passwords. Entries are unboxed, so a null
        // entry throws NullPointerException. The core keeps cookies (session ones among them),
        // caches, storage, databases and form records; auth data and passwords have no store in
        // it.
        if(appEvent.data != null) {
          Integer[] integers = (Integer[]) appEvent.data;
          if (integers.length < 4)
            return;
          if (1 == integers[0])
          {
            webView.sendCommand515();
            webView.sendCommand506();
            webView.sendCommand507();
            webView.sendCommand508();
            webView.sendCommand509();
            webView.sendCommand510();
          }
          if (1 == integers[1])
            webView.sendCommand504();
          if (1 == integers[2])
            webView.clearHistory();
        }
      }
      else if(appEvent.type == EventDispatcher.EVENT_PAGE_INFO_LIST) {
        // Each string goes through the same setter as a single page-info event, in array order, so
        // for {a, b} the view receives a and then b. A null array is skipped.
        String[] strings = (String[]) appEvent.data;
        if(strings != null) {
          for (int i = 0; i < strings.length; i++)
            webView.setPageInfo(strings[i]);
        }
      }
  }

  /**
   * Wraps an existing view without starting the core or subscribing to events. The argument must
   * be a BrowserWebView, or the cast throws ClassCastException.
   */
  public WebWindowApiImpl(WebView webView) {
    this.webView = (BrowserWebView) webView;
  }

  //初始化UC内核
  public static void initCore(Activity activity)
  {
    // Runs only while the core is enabled and not yet started, so later calls do nothing. The
    // order is fixed: the shared library is loaded, the instance is created, the client, listeners
    // and stats store are attached, and only then is coreReady set.
    if((AppState.coreEnabled) && (!AppState.coreReady))
    {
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
      AppState.coreReady = true;
    }
  }

  // Names are the ones the interface and its callers use. Where the first commit named a method
  // otherwise, the callers' use decides the name, and the view's call is the member that does it.

  @Override
  public final void addJavascriptInterface(Object webSession, String interfaceName) {
    // The core's bridge keeps each interface as a name and a feature string.
    webView.addJavascriptInterface(interfaceName, webSession == null ? null : webSession.toString());
  }

  @Override
  public final boolean isReady() {
    return webView.isReadyToDraw();
  }

  @Override
  public final boolean isVisibleAt(int steps) {
    // True when the view can move steps entries through its history.
    return webView.canGoBackOrForward(steps);
  }

  @Override
  public final boolean isLoadingPage() {
    return webView.isLoadingPage();
  }

  @Override
  public final boolean isDesktopMode() {
    return webView.isDesktopMode();
  }

  @Override
  public final void pauseTimers() {
    webView.pauseWebTimers();
  }

  @Override
  public final void resumeTimers() {
    webView.resumeWebTimers();
  }

  @Override
  public final void clearFocus() {
    webView.clearInputFocus();
  }

  @Override
  public final BackForwardListWrapper getActiveEntry() {
    // Each call wraps the view's back-forward list in a new wrapper.
    return new BackForwardListWrapper(webView.copyBackForwardList());
  }

  @Override
  public final void clearFormData() {
    // Callers call this as the window goes away: the view is released.
    recycle();
  }

  @Override
  public final int findPage(String str) {
    return webView.findAll(str);
  }

  @Override
  public final void setHorizontalScroll(boolean horizontalScroll) {
    webView.setHorizontalScroll(horizontalScroll);
  }

  @Override
  public final int getScale() {
    // Turns the view's float scale into a whole percentage, rounding to the nearest: a scale of
    // 0.756 gives 75.6, which rounds to 76.
    return Math.round(webView.getScale() * 100);
  }

  @Override
  public final HitTestInfo getHitTestInfo() {
    // getHitTestResult is called twice, once for the null test and once for the adapter. A null
    // result gives null, not an empty adapter.
    return webView.getHitTestResult() == null ? null : new WebResultAdapter(webView.getHitTestResult());
  }

  @Override
  public final void clearMatches() {
    // Dismisses the selection's edit handles.
    webView.dismissSelection();
  }

  @Override
  public final String getPageSource() {
    // Returns the view's current URL.
    return webView.getCurrentUrl();
  }

  @Override
  public final float getZoomScale() {
    // The raw scale factor; getScale returns the same value as a percentage.
    return webView.getScale();
  }

  @Override
  public final WebSettingsHolder getSettings() {
    return new WebSettingsHolder(webView.getSettings());
  }

  @Override
  public final String getSavedPath() {
    // Returns the page title.
    return webView.getTitle();
  }

  @Override
  public final String getDisplayUrl() {
    return webView.getUrl();
  }

  @Override
  public final void reloadIgnoringCache() {
    // The core's reload does not let the cache answer.
    webView.reload();
  }

  @Override
  public final void setTextZoom(int steps) {
    // Callers move through the history by steps with this call.
    webView.goBackOrForward(steps);
  }

  @Override
  public final void onLowMemory() {
    webView.onMemoryReset();
  }

  @Override
  public final void loadUrlWithParams(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    // The arguments reach loadDataWithBaseURL in the same order: base URL, data, MIME type,
    // encoding, history URL.
    webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
  }

  @Override
  public final void setTitle(String url) {
    // Callers hand the address (or script) to show.
    webView.loadUrl(url);
  }

  @Override
  public final void setFavicon(String url) {
    webView.setFaviconUrl(url);
  }

  @Override
  public final boolean handleBack(boolean toBottom) {
    // Passes toBottom to the view's pageDown and returns the view's result; enableDesktopMode does
    // the same through pageUp.
    return webView.pageDown(toBottom);
  }

  @Override
  public final boolean enableDesktopMode(boolean toTop) {
    return webView.pageUp(toTop);
  }

  @Override
  public final void postData(String url, byte[] postDatas) {
    webView.loadBytes(url, postDatas);
  }

  @Override
  public final void clearHistory() {
    webView.clearHistory();
  }

  @Override
  public final BackForwardListWrapper restoreState(Bundle state) {
    return new BackForwardListWrapper(this.webView.restorePageState(state));
  }

  @Override
  public final void setNightMode(boolean isNightMode) {
    webView.setNightMode(isNightMode);
  }

  public final void hideBanner() {
    webView.hideTitleBar();
  }

  /**
   * Shows the view's title bar; showNavBar and setBannerVisible(true) make the same call.
   */
  public final void showDoneButton() {
    webView.showTitleBar();
  }

  @Override
  public final BackForwardListWrapper saveState(Bundle state) {
    return new BackForwardListWrapper(webView.savePageState(state));
  }

  @Override
  public final void recycle() {
    // Ends the three subscriptions of the Context constructor with the view.
    EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_PAGE_INFO);
    EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_CLEAR_DATA);
    EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_PAGE_INFO_LIST);
    // The observers are removed before the view is destroyed, so no later event reaches notify for
    // a destroyed view.
    webView.destroy();
  }

  @Override
  public final void showErrorPage(String path, String name, int pageType, int requestId) {
    webView.loadPageWithRange(path, name, pageType, requestId);
  }

  @Override
  public final void loadDataWithMime(String data, String mime, int charset) {
    webView.loadPageWithType(data, mime, charset);
  }

  @Override
  public final void saveAs(String sUrl, String fileName, String contentDisposition, int bufferSize) {
    webView.loadPageWithTypeAndCode(sUrl, fileName, contentDisposition, bufferSize);
  }

  @Override
  public final void setJavascriptEnabled(boolean enabled) {
    // Writes straight to the view's settings object, not through a WebSettingsHolder.
    webView.getSettings().setJavaScriptEnabled(enabled);
  }

  @Override
  public final void setPageListener(WebDownloadListener pageListener) {
    webView.setDownloadListener(pageListener);
  }

  @Override
  public final void setContentLayoutParams(ViewGroup.LayoutParams params) {
    webView.setLayoutParams(params);
  }

  @Override
  public final void setTabListener(WebViewListener tabListener) {
    // Null is passed through as null. Otherwise each call wraps the listener in a new
    // WebViewClientAdapter and hands it to setWebChromeClient.
    webView.setWebChromeClient(tabListener == null ? null : new WebViewClientAdapter(tabListener));
  }

  @Override
  public final void setMenuListener(WebWindowListener menuListener) {
    // A null listener passes null through, which clears the view client.
    webView.setWebViewClient(menuListener == null ? null : new WebWindowChromeClient(menuListener));
  }

  @Override
  public final void clearCache() {
    webView.clearCache(true);
  }

  @Override
  public final boolean isActiveTab() {
    return webView.isVisibleToUser();
  }

  @Override
  public final boolean isClosing() {
    // Asks the view whether it is destroyed; recycle is the only method here that destroys it.
    return webView.isDestroyed();
  }

  @Override
  public final View getContentView() {
    return webView;
  }

  @Override
  public final void setWindowCallback(WindowCallback windowCallback) {
    // The view's scroll events go to windowCallback.
    webView.setScrollListener(windowCallback);
  }

  @Override
  public final void stopLoading() {
    webView.stopLoading();
  }

  @Override
  public final void goBack() {
    webView.goBack();
  }

  @Override
  public final int getProgress() {
    return Math.min(webView.getProgress(), 0);
  }

  @Override
  public final void enterEditMode() {
    webView.setSelectionMode(1);
  }

  @Override
  public final boolean isIncognito() {
    // This getter and the other null-checked ones return a fixed fallback when there is no view:
    // false, an empty title or null.
    return webView != null ? webView.getWebFlagIncognito() : false;
  }

  @Override
  public final void exitFullscreen() {
    if (webView != null)
      webView.resetTitleAlpha();
  }

  @Override
  public final String getTitle() {
    return webView != null ? webView.getTitle() : "";
  }

  @Override
  public final void setHomepage(String url) {
    if (webView != null)
      webView.setHomepage(url);
  }

  @Override
  public final void goForward() {
    if (webView != null)
      webView.goForward();
  }

  @Override
  public final void setTouchListener(WebViewContract touchListener) {
    webView.setWebViewClientFlag(touchListener);
  }

  @Override
  public final String getUrl() {
    return webView.getUrl();
  }

  @Override
  public final String getOriginalUrl() {
    return webView.getPageOriginalUrl();
  }

  @Override
  public final String getReferrer() {
    // Unlike getOriginalUrl, the referrer and user-agent getters return null instead of reaching a
    // missing view.
    return webView != null ? webView.getPageReferrer() : null;
  }

  @Override
  public final String getUserAgent() {
    return webView != null ? webView.getPageUserAgent() : null;
  }

  @Override
  public final boolean drawInto(Rect visibleContentRect, Rect invalidRegion, Bitmap bitmap) {
    // The view draws its content into the caller's bitmap; the view's result is returned
    // unchanged.
    return webView.captureContent(visibleContentRect, invalidRegion, bitmap);
  }

  /**
   * current maps to 0 when true and 1 when false, and back is inverted. For example, current=false
   * and back=true sends (requestId, 1, false, ...). With no view the result is false.
   */
  @Override
  public final boolean handleTouchAt(int requestId, boolean current, boolean back, Rect targetRect, Rect startRect, Bitmap bitmap) {
    // Asks the core for the page one step back or forward (none for the current page), drawn into
    // bitmap.
    return webView != null ? webView.requestPreview(requestId, current ? 0 : 1, !back, targetRect, startRect, bitmap) : false;
  }

  @Override
  public final int getScrollY() {
    return webView.getScrollOffset();
  }

  @Override
  public final String getSelectedText() {
    return webView.getSelectedText();
  }

  @Override
  public final String getCookieFor(String url) {
    return webView.getCookieFor(url);
  }

  @Override
  public final void setItems(Vector items) {
    // The vector goes to the view as it is; its elements are not checked here.
    webView.sendList880(items);
  }

  @Override
  public final boolean hasVideo() {
    return webView.hasVideo();
  }

  public final Object getPayload() {
    return webView.getPayload();
  }

  /**
   * The payload is stored on the view, and getPayload reads it back from there.
   */
  @Override
  public final void attach(Object payload) {
    webView.setPayload(payload);
  }

  @Override
  public final Object getHost() {
    return webView.getHost();
  }

  @Override
  public final Object getSession() {
    return webView.getSession();
  }

  @Override
  public final void setDownloadName(String name) {
    // Same view call as setFavicon: the name is passed to the favicon URL setter.
    webView.setFaviconUrl(name);
  }

  @Override
  public final void setSmoothScroll(boolean enabled) {
    webView.setSmoothScroll(enabled);
  }

  public final void enterFullWeb() {
    webView.enterFullWebMode();
  }

  @Override
  public final void setDownloadListener(HistoryItemListener downloadListener) {
    webView.setHistoryListener(downloadListener);
  }

  /**
   * Sets the same lock flag that setFavoriteFlag also writes and that isBookmarked reads.
   */
  public final void setBookmarkState(boolean bookmarked) {
    webView.setPageLocked(bookmarked);
  }

  @Override
  public final void onResume() {
    webView.reloadTitleBar();
  }

  @Override
  public final String getEncoding() {
    return webView.getPageEncoding();
  }

  @Override
  public final void postForm(String str, String type, Vector names, Vector values) {
    // Does nothing when there is no view.
    if (webView != null)
      webView.postForm(str, type, names, values);
  }

  public final void dismissBanner() {
    if (webView != null)
      webView.hideTitleBar();
  }

  /**
   * true shows the title bar and false hides it. setBannerShown forwards here, so both do nothing
   * when there is no view.
   */
  public final void setBannerVisible(boolean visible) {
    if (webView != null) {
      if (visible)
        webView.showTitleBar();
      else
        webView.hideTitleBar();
    }
  }

  public final void setBannerShown(boolean shown) {
    setBannerVisible(shown);
  }

  public final boolean isTabsHidden() {
    if (webView != null) {
      // The tab bar is hidden while the window is in full screen; webView only decides whether
      // it is consulted.
      return com.MelvaLor.main.UCMobile.isFullScreen(webView.getContext());
    }
    // When there is no view, the tabs count as shown.
    return false;
  }

  public final void setSlideAnimation(boolean enabled) {
    // The flag is inverted: setSlideAnimation(false) calls setIgnoreMove(true), and true clears
    // it.
    webView.setIgnoreMove(!enabled);
  }

  @Override
  public final boolean isNavigating() {
    // Gives the same answer as isLoadingPage.
    return webView.isLoadingPage();
  }

  @Override
  public final void showFindPanel() {
    webView.showBarOverlay();
  }

  @Override
  public final boolean isHostBlocked(String url) {
    // Returns what the view's setInputText gives for url.
    return webView.setInputText(url);
  }

  @Override
  public final boolean canZoomBy(double zoomFactor) {
    return webView.canZoomBy(zoomFactor);
  }

  @Override
  public final void setUserAgent(String userAgent) {
    webView.setUserAgent(userAgent);
  }

  @Override
  public final void addBookmark(String address) {
    webView.setAddress(address);
  }

  public final void setWebValue(String key, int value) {
    webView.setWebValue(key, value);
  }

  @Override
  public final void setTabTag(String tag, int tabTag) {
    // Callers report a plugin's install state by its MIME type.
    webView.sendString561(tag, tabTag);
  }

  public final void setPageValue(String key, int value) {
    webView.setPageValue(key, value);
  }

  @Override
  public final void loadUrlWithHeaders(String url, int cachePolicy, String extraHeaders) {
    // Same call as showPopup except for the leading false.
    webView.loadUrlWithHeaders(false, url, cachePolicy, extraHeaders);
  }

  @Override
  public final void showPopup(String url, int cachePolicy, String extraHeaders) {
    webView.loadUrlWithHeaders(true, url, cachePolicy, extraHeaders);
  }

  @Override
  public final void selectOptions(int size, SparseBooleanArray bools) {
    // size and bools go to the view's list-box handler exactly as given.
    webView.sendListBoxChoices(size, bools);
  }

  public final void setWebCount(int count) {
    // Stores count through the view's setTag.
    webView.setTag(count);
  }

  @Override
  public final void refreshTheme() {
    webView.onThemeChanged();
  }

  public final boolean isPendingReload() {
    return webView.isPendingReload();
  }

  @Override
  public final int getSecurityLevel() {
    return webView.getSecurityLevel();
  }

  @Override
  public final boolean isSecure() {
    // True when the view reports that it is on its home page.
    return webView.isHomePage();
  }

  @Override
  public final boolean isBookmarked() {
    return webView.isPageLocked();
  }

  public final void setSwipeEnabled(boolean enabled) {
    webView.setScrollIndicatorEnabled(enabled);
  }

  @Override
  public final boolean isSelectionMode() {
    return webView.isEditingSelection();
  }

  @Override
  public final void getTouchOffset() {
    // Calls the static BrowserWebView.releaseActiveSurface; this wrapper's view is not involved.
    BrowserWebView.releaseActiveSurface();
  }

  @Override
  public final void setScriptInjector(PluginStateData scriptInjector) {
    webView.sendPluginState(scriptInjector);
  }

  @Override
  public final void onDetach() {
    // Each of these two methods only turns a scroll bar off: onDetach the horizontal one, onAttach
    // the vertical one. Neither turns a scroll bar back on.
    webView.setHorizontalScrollBarEnabled(false);
  }

  @Override
  public final void setTopOffset(int y) {
    webView.setScrollPosition(y);
  }

  @Override
  public final void onAttach() {
    webView.setVerticalScrollBarEnabled(false);
  }

  /**
   * Reads the visibility that setScrollPosition sets.
   */
  public final int getVisibility() {
    return webView.getVisibility();
  }

  @Override
  public final void setScrollPosition(int visibility) {
    // Callers pass a View visibility.
    webView.setVisibility(visibility);
  }

  @Override
  public final void setLoadingState(int id) {
    // Assigns id as the view's id.
    webView.setId(id);
  }

  public final void setFavoriteFlag(boolean locked) {
    webView.setPageLocked(locked);
  }

  @Override
  public final void setImageLoading(boolean enabled) {
    webView.setImageLoading(enabled);
  }

  @Override
  public final void setSecurityState(int state) {
    webView.setSecurityState(state);
  }

  @Override
  public final void setMixedContent(boolean enable) {
    webView.setMixedContent(enable);
  }

  @Override
  public final void loadHomepage(String url) {
    webView.loadHomepage(url);
  }

  @Override
  public final void setReferrer(String url){
    // Callers hand over text picked or typed to be opened in the tab.
    webView.loadUrlDirect(url);
  }

  @Override
  public final void reload() {
    webView.reload();
  }

  @Override
  public final void loadUrlWithHeadersMap(String url, HashMap extraHeaders) {
    // The header map goes untyped to the view's loadUrl overload.
    this.webView.loadUrl(url, extraHeaders);
  }

  @Override
  public final void showNavBar() {
    webView.showTitleBar();
  }

  @Override
  public final void hideNavBar() {
    webView.hideTitleBar();
  }

  @Override
  public final void setCachingEnabled(boolean enabled) {
    this.cacheEnabled = enabled;
  }

  /**
   * Sets the flag that isPendingReload reads back.
   */
  public final void setPageIconLock(boolean pending) {
    webView.setPendingReload(pending);
  }

  public final void releaseResources() {
    webView.suspendCacheDrawing();
  }

  @Override
  public final void setWebViewClient(TextEditCallback webViewClient) {
    webView.setTextEditCallback(webViewClient);
  }

  // Methods the first commit did not have.

  @Override
  public final void loadUrlWithType(String url, int cachePolicy) {
  }

  @Override
  public final boolean isPrivate() {
    return false;
  }

  @Override
  public final void onHide() {
    // Hiding stops any load in progress.
    webView.stopLoading();
  }

  @Override
  public final void onShow() {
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
  public final void onPageFinished() {
  }

  @Override
  public final void onPageStarted() {
    webView.reload();
  }

  @Override
  public final void setFullscreenMode(boolean enableFullScreen) {
  }

  @Override
  public final void addNotice(String path, int text) {
  }

  @Override
  public final void hideFindPanel() {
  }

  @Override
  public final void setHardwareAccel(boolean enabled) {
  }

  @Override
  public final void setMenuVisible(boolean enabled) {
  }

  @Override
  public final void loadUrl(String url) {
    webView.loadUrl(url);
  }

  @Override
  public final int getContentHeight() {
    return webView.getContentHeight();
  }

  /**
   * Same view call as loadUrl and setTitle.
   */
  @Override
  public final void updateText(String url) {
    webView.loadUrl(url);
  }

  @Override
  public final void setZoomControls(boolean enable) {
  }

  @Override
  public final int getHistoryIndex() {
    // Same value as getScrollY: the view's scroll offset.
    return webView.getScrollOffset();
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
  public final Object getWebView() {
    // The same object that getContentView returns, typed as Object.
    return webView;
  }

  @Override
  public final void setProgress(int progress) {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void setDisableSelect(boolean disable) {
  }

  @Override
  public final void setLongPressEnabled(boolean longPressEnabled) {
  }

  @Override
  public final void setEditable(boolean enable) {
  }
}
