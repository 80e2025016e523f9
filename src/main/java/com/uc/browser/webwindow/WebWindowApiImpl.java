package com.uc.browser.webwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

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
 * Context, it also receives page-info and clear-data events from EventDispatcher.
 */
public final class WebWindowApiImpl implements WebWindowApi, NotificationListener {
  BrowserWebView webView;
  /**
   * Defaults to true. Only setPendingLoad writes it.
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
    // Subscribes this instance to the three event types handled in notify(). The WebView
    // constructor below does not subscribe.
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_PAGE_INFO);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_CLEAR_DATA);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(WebWindowApiImpl.this, EventDispatcher.EVENT_PAGE_INFO_LIST);
    // Runs after webView is assigned, because getSettings() wraps webView's settings data. It
    // copies the install flag from SystemHelper into those settings.
    getSettings().setAlipayIsInstall(SystemHelper.getInstance().alipayIsInstall());
  }

  @Override
  public final void notify(final AppEvent appEvent) {
    // Does nothing when there is no view or no event. Otherwise it branches on the event type.
    if(webView != null && appEvent != null)
      if(appEvent.type == EventDispatcher.EVENT_PAGE_INFO){
        // The payload must be a String or null; a null is forwarded as an empty string.
        String str = (String) appEvent.data;
        if (str == null)
          str = "";
        webView.setPageInfo(str);
      }
      else if(appEvent.type == EventDispatcher.EVENT_CLEAR_DATA){
        // The payload must be an Integer[] with at least four entries, and shorter arrays are
        // ignored entirely. An entry equal to 1 clears its group: [0] cookies, session cookies,
        // auth, cache, storage and databases; [1] form records; [2] history; [3] passwords. For
        // example, {1,0,0,1} clears the first group and passwords. Entries are unboxed, so a null
        // entry throws NullPointerException.
        if(appEvent.data != null) {
          Integer[] integers = (Integer[]) appEvent.data;
          if (integers.length < 4)
            return;
          if (1 == integers[0])
          {
            webView.clearCookies();
            webView.clearSessionCookies();
            webView.clearAuthData();
            webView.clearCacheData();
            webView.clearStorageData();
            webView.clearDatabases();
          }
          if (1 == integers[1])
            webView.clearFormRecords();
          if (1 == integers[2])
            webView.clearHistoryRecords();
          if (1 == integers[3])
            webView.clearPasswords();
        }
      }
      else if(appEvent.type == EventDispatcher.EVENT_PAGE_INFO_LIST) {
        // The payload must be a String[]. Entries are forwarded one by one in array order, and
        // null entries are passed through unchanged. A null array is skipped.
        String[] strings = (String[]) appEvent.data;
        if(strings != null) {
          for (int i = 0; i < strings.length; i++)
            webView.setPageInfo(strings[i]);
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
      UCMobileWebKit.getInstance().addListener(new WebCoreThreadListener());
      UCMobileWebKit.getInstance().addListener(new WebEventListener());
      UCMobileWebKit.getInstance().addListener(new AjaxPvStatsListener());
      UCMobileWebKit.getInstance().addListener(new StatsUploadListener());
      UCMobileWebKit.getInstance().addListener(new WebCoreListener());
      UCMobileWebKit.getInstance().addListeners(new LowMemoryNotifier(), new PerfStatsReporter());
      UCMobileWebKit.getInstance();
      UCMobileWebKit.setLogger(new CoreDataUploadService());
      UCMobileWebKit.getInstance().addListener(new MessageListener());
      // Reached only after every earlier step has returned.
      AppState.coreReady = true;
    }
  }

  @Override
  public final void addJavascriptInterface(Object paramObject, String paramString) {
    webView.addJsObject(paramObject, paramString);
  }

  @Override
  public final boolean isReady() {
    return webView.isReady();
  }

  @Override
  public final boolean isVisibleAt(int paramInt) {
    return webView.isVisibleAt(paramInt);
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
    // Builds a new wrapper over the view's history list on every call.
    return new BackForwardListWrapper(webView.getHistoryList());
  }

  @Override
  public final void clearFormData() {
    webView.clearFormEntries();
  }

  @Override
  public final int findPage(String paramString) {
    return webView.findPage(paramString);
  }

  @Override
  public final void setHorizontalScroll(boolean paramBoolean) {
    webView.setHorizontalScroll(paramBoolean);
  }

  @Override
  public final int getScale() {
    return webView.getScalePercent();
  }

  @Override
  public final HitTestInfo getHitTestInfo() {
    // A null hit test gives null instead of an adapter around null.
    return webView.getHitTestInfo() == null ? null: new WebResultAdapter(webView.getHitTestInfo());
  }

  @Override
  public final void clearMatches() {
    // Dismisses the edit helper only when one exists.
    if(webView.getEditHelper() != null)
      webView.getEditHelper().dismiss();
  }

  @Override
  public final String getPageSource() {
    return webView.getPageSource();
  }

  @Override
  public final float getZoomScale() {
    return webView.getZoomScale();
  }

  @Override
  public final WebSettingsHolder getSettings() {
    // Returns a new holder on each call. Every holder wraps the same settings data of the view.
    return new WebSettingsHolder(webView.getSettingsData());
  }

  @Override
  public final String getSavedPath() {
    return webView.getSavedPath();
  }

  @Override
  public final String getDisplayUrl() {
    return webView.getDisplayUrl();
  }

  @Override
  public final void reloadIgnoringCache() {
    webView.reloadIgnoringCache();
  }

  @Override
  public final void setTextZoom(int paramInt) {
    webView.setTextZoom(paramInt);
  }

  @Override
  public final void onLowMemory() {
    webView.onLowMemory();
  }

  @Override
  public final void loadUrlWithParams(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
    webView.loadUrlWithParams(paramString1, paramString2, paramString3, paramString4, paramString5);
  }

  @Override
  public final void setTitle(String paramString) {
    webView.setTitle(paramString);
  }

  @Override
  public final void setFavicon(String paramString) {
    webView.setPageAttribute("url", paramString);
  }

  @Override
  public final boolean handleBack(boolean paramBoolean) {
    return webView.setFlagValue(paramBoolean);
  }

  @Override
  public final boolean enableDesktopMode(boolean paramBoolean) {
    return webView.setOptionFlag(paramBoolean);
  }

  @Override
  public final void postData(String paramString, byte[] paramArrayOfByte) {
    webView.loadBytes(paramString, paramArrayOfByte);
  }

  @Override
  public final void clearData() {
    webView.clearPageData();
  }

  @Override
  public final BackForwardListWrapper restoreState(Bundle paramBundle) {
    return new BackForwardListWrapper(this.webView.restorePageState(paramBundle));
  }

  @Override
  public final void setNightMode(boolean paramBoolean) {
    webView.setNightMode(paramBoolean);
  }

  @Override
  public final void hideBanner() {
    webView.hideBanner();
  }

  @Override
  public final void showDoneButton() {
    webView.showDoneButton();
  }

  @Override
  public final BackForwardListWrapper saveState(Bundle paramBundle) {
    return new BackForwardListWrapper(webView.savePageState(paramBundle));
  }

  @Override
  public final void recycle() {
    webView.releaseWebView();
  }

  @Override
  public final void loadDataWithMime(String paramString1, String paramString2, int paramInt1, int paramInt2) {
    webView.loadPageWithRange(paramString1, paramString2, paramInt1, paramInt2);
  }

  @Override
  public final void loadPageWithType(String paramString1, String paramString2, int paramInt) {
    webView.loadPageWithType(paramString1, paramString2, paramInt);
  }

  @Override
  public final void loadPageWithTypeAndCode(String paramString1, String paramString2, String paramString3, int paramInt) {
    webView.loadPageWithTypeAndCode(paramString1, paramString2, paramString3, paramInt);
  }

  @Override
  public final void setJavascriptEnabled(boolean paramBoolean) {
    webView.setJavascriptEnabled(paramBoolean);
  }

  @Override
  public final void setPageListener(PageListener paramPageListener) {
    webView.setPageListener(paramPageListener);
  }

  @Override
  public final void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams) {
    webView.setLayoutParams(paramLayoutParams);
  }

  @Override
  public final void setTabListener(ItemListenerAdapter paramItemListenerAdapter) {
    // A null listener passes null through, which clears the adapter on the view.
    ClientAdapter localClientAdapter = null;
    if (paramItemListenerAdapter != null)
      localClientAdapter = new ClientAdapter(paramItemListenerAdapter);
    webView.setClientAdapter(localClientAdapter);
  }

  @Override
  public final void setMenuListener(ChromeListener paramChromeListener) {
    // A null listener passes null through, which clears the chrome client.
    WebWindowChromeClient localWebWindowChromeClient = null;
    if (paramChromeListener != null)
      localWebWindowChromeClient = new WebWindowChromeClient(paramChromeListener);
    webView.setChromeClient(localWebWindowChromeClient);
  }

  @Override
  public final void clearCache() {
    webView.clearPageCache();
  }

  @Override
  public final boolean isActiveTab() {
    return webView.isTabActive();
  }

  @Override
  public final boolean isClosing() {
    return webView.isClosing();
  }

  @Override
  public final View getContentView() {
    // The content view is the BrowserWebView itself, not a container around it.
    return webView;
  }

  @Override
  public final void setWindowCallback(WindowCallback paramWindowCallback) {
    webView.setWindowCallback(paramWindowCallback);
  }

  @Override
  public final void stopLoading() {
    webView.stopPageLoad();
  }

  @Override
  public final void goBack() {
    webView.goBackToCaller();
  }

  @Override
  public final int getProgress() {
    return Math.min(webView.getProgressValue(), 0);
  }

  @Override
  public final void enterEditMode() {
    webView.startEditMode();
  }

  @Override
  public final boolean isIncognito() {
    // This and a few later methods return a default when webView is null. The rest dereference it
    // directly.
    return webView != null ? webView.getWebFlagIncognito() : false;
  }

  @Override
  public final void exitFullscreen() {
    if (webView != null)
      webView.resetTitleAlpha();
  }

  @Override
  public final String getTitle() {
    // Returns an empty string, not null, when there is no view.
    return webView != null ? webView.getWebTitle() : "";
  }

  @Override
  public final void setHomepage(String paramString) {
    if (webView != null)
      webView.setHomepage(paramString);
  }

  @Override
  public final void goForward() {
    if (webView != null)
      webView.goForwardPage();
  }

  @Override
  public final void setWebViewClientFlag(WebViewClientFlag paramWebViewClientFlag) {
    webView.setWebViewClientFlag(paramWebViewClientFlag);
  }

  @Override
  public final String getUrl() {
    return webView.getPageUrl();
  }

  @Override
  public final String getOriginalUrl() {
    return webView.getPageOriginalUrl();
  }

  @Override
  public final String getReferrer() {
    return webView != null ? webView.getPageReferrer() : null;
  }

  @Override
  public final String getUserAgent() {
    return webView != null ? webView.getPageUserAgent() : null;
  }

  @Override
  public final boolean captureSnapshot(Rect paramRect1, Rect paramRect2, Bitmap paramBitmap) {
    return webView.captureSnapshot(paramRect1, paramRect2, paramBitmap);
  }

  @Override
  public final boolean captureScaledSnapshot(int paramInt, boolean paramBoolean1, boolean paramBoolean2, Rect paramRect1, Rect paramRect2, Bitmap paramBitmap) {
    return webView != null ? webView.captureScaledSnapshot(paramInt, paramBoolean1, paramBoolean2, paramRect1, paramRect2, paramBitmap) : false;
  }

  @Override
  public final int getScrollOffset() {
    return webView.getScrollOffset();
  }

  @Override
  public final String getSelectedText() {
    return webView.getSelectedText();
  }

  @Override
  public final String getCookieFor(String paramString) {
    return webView.getCookieFor(paramString);
  }

  @Override
  public final void setHistoryList(Vector paramVector) {
    webView.setHistoryList(paramVector);
  }

  @Override
  public final boolean hasVideo() {
    return webView.hasVideo();
  }

  @Override
  public final Object getPayload() {
    return webView.getPayload();
  }

  @Override
  public final void setPayload(Object paramObject) {
    webView.setPayload(paramObject);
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
  public final void setDownloadName(String paramString) {
    webView.setFaviconUrl(paramString);
  }

  @Override
  public final void setSmoothScroll(boolean paramBoolean) {
    webView.setSmoothScroll(paramBoolean);
  }

  @Override
  public final void enterFullWeb() {
    webView.enterFullWebMode();
  }

  @Override
  public final void setHistoryItemListener(HistoryItemListener paramHistoryItemListener) {
    webView.setHistoryItemListener(paramHistoryItemListener);
  }

  @Override
  public final void setBookmarkState(boolean paramBoolean) {
    webView.setBookmarkState(paramBoolean);
  }

  @Override
  public final void onResume() {
    webView.restoreBarPosition();
  }

  @Override
  public final String getCharset() {
    return webView.getCharset();
  }

  @Override
  public final void postForm(String paramString1, String paramString2, Vector paramVector, Vector paramVector1) {
    if (webView != null)
      webView.postForm(paramString1, paramString2, paramVector, paramVector1);
  }

  @Override
  public final void dismissBanner() {
    if (webView != null)
      webView.dismissBanner();
  }

  @Override
  public final void setBannerVisible(boolean paramBoolean) {
    if (webView != null)
      webView.setBannerVisible(paramBoolean);
  }

  @Override
  public final void setBannerShown(boolean paramBoolean) {
    if (webView != null)
      webView.setBannerShown(paramBoolean);
  }

  @Override
  public final boolean isTabsHidden() {
    if (webView != null) {
      // BrowserWebView.isTabsHidden() is static. webView only decides whether it is consulted.
      return BrowserWebView.isTabsHidden();
    }
    return false;
  }

  @Override
  public final void setSlideAnimation(boolean paramBoolean) {
    webView.setSlideAnimation(paramBoolean);
  }

  @Override
  public final boolean isNavigating() {
    return webView.isNavigating();
  }

  @Override
  public final void showFindPanel() {
    webView.showBarOverlay();
  }

  @Override
  public final boolean canHandleUrl(String paramString) {
    return webView.canHandleUrl(paramString);
  }

  @Override
  public final boolean canZoomBy(double paramDouble) {
    return webView.canZoomBy(paramDouble);
  }

  @Override
  public final void setUserAgent(String paramString) {
    webView.setUserAgent(paramString);
  }

  @Override
  public final void setPreview(String paramString) {
    webView.setAddress(paramString);
  }

  @Override
  public final void setWebValue(String paramString, int paramInt) {
    webView.setWebValue(paramString, paramInt);
  }

  @Override
  public final void setTabTag(String paramString, int paramInt) {
    webView.setTabTag(paramString, paramInt);
  }

  @Override
  public final void setPageValue(String paramString, int paramInt) {
    webView.setPageValue(paramString, paramInt);
  }

  @Override
  public final void loadUrlWithHeaders(String paramString1, int paramInt, String paramString2) {
    // Same call as loadUrlWithHeadersForced except for the leading false.
    webView.loadUrlWithHeaders(false, paramString1, paramInt, paramString2);
  }

  @Override
  public final void loadUrlWithHeadersForced(String paramString1, int paramInt, String paramString2) {
    webView.loadUrlWithHeaders(true, paramString1, paramInt, paramString2);
  }

  @Override
  public final void setCheckedItems(int paramInt, SparseBooleanArray paramSparseBooleanArray) {
    webView.setCheckedItems(paramInt, paramSparseBooleanArray);
  }

  @Override
  public final void setWebCount(int paramInt) {
    webView.setWebCount(paramInt);
  }

  @Override
  public final void refreshTheme() {
    webView.updateAddressRequired();
  }

  @Override
  public final boolean isPendingReload() {
    return webView.isPendingReload();
  }

  @Override
  public final int getSecurityLevel() {
    return webView.getSecurityLevel();
  }

  @Override
  public final boolean isSecure() {
    return webView.isHomePage();
  }

  @Override
  public final boolean isBookmarked() {
    return webView.isPageBookmarked();
  }

  @Override
  public final void setSwipeEnabled(boolean paramBoolean){
    webView.setScrollIndicatorEnabled(paramBoolean);
  }

  @Override
  public final boolean isSelectionMode() {
    return webView.isSelectionMode();
  }

  @Override
  public final void clearSharedState() {
    // Static call, so it affects state shared by all BrowserWebViews, not just this one.
    BrowserWebView.clearSharedState();
  }

  @Override
  public final void setScriptInjector(PluginStateData paramPluginStateData) {
    webView.setScriptInjector(paramPluginStateData);
  }

  @Override
  public final void hideHorizontalScrollBar() {
    // Only disables the bar. No method in this class turns it back on.
    webView.setHorizontalScrollBarEnabled(false);
  }

  @Override
  public final void setScrollPosition(int paramInt) {
    webView.setScrollPosition(paramInt);
  }

  @Override
  public final void hideVerticalScrollBar() {
    // Only disables the bar. No method in this class turns it back on.
    webView.setVerticalScrollBarEnabled(false);
  }

  @Override
  public final int getVisibility() {
    return webView.getVisibility();
  }

  @Override
  public final void setVisibility(int paramInt) {
    webView.setVisibility(paramInt);
  }

  @Override
  public final void setId(int paramInt) {
    webView.setId(paramInt);
  }

  @Override
  public final void setFavoriteFlag(boolean paramBoolean) {
    webView.setPageLocked(paramBoolean);
  }

  @Override
  public final void setPageTag(boolean paramBoolean) {
    webView.setImageLoading(paramBoolean);
  }

  @Override
  public final void setLoadingState(int paramInt) {
    webView.setSecurityState(paramInt);
  }

  @Override
  public final void setMixedContent(boolean paramBoolean) {
    webView.setMixedContent(paramBoolean);
  }

  @Override
  public final void loadHomepage(String paramString) {
    webView.loadHomepage(paramString);
  }

  @Override
  public final void loadWebUrl(String paramString){
    webView.loadUrlDirect(paramString);
  }

  @Override
  public final void refreshPage() {
    webView.refreshPage();
  }

  @Override
  public final void loadUrlWithHeadersMap(String paramString, HashMap paramHashMap) {
    this.webView.loadUrlWithHeadersMap(paramString, paramHashMap);
  }

  @Override
  public final void showNavBar() {
    webView.showNavigationBar();
  }

  @Override
  public final void hideNavBar() {
    webView.hideNavigationBar();
  }

  @Override
  public final void setPendingLoad(boolean paramBoolean) {
    // Only stores the flag in cacheEnabled. Nothing is passed to webView.
    this.cacheEnabled = paramBoolean;
  }

  @Override
  public final void setPageIconLock(boolean paramBoolean){
    webView.setPendingReload(paramBoolean);
  }

  @Override
  public final void releaseResources() {
    webView.releaseResources();
  }

  @Override
  public final void setTextEditCallback(TextEditCallback paramTextEditCallback) {
    webView.setTextEditCallback(paramTextEditCallback);
  }
}
