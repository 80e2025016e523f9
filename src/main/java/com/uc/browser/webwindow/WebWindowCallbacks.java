/*
 * Receives web-view events for one WebWindow and passes each to that window (the controller field)
 * or to the shared WebWindowController, which does most of the work. setController must run before
 * any callback that uses controller, because most of them dereference it with no null check.
 * shouldOverrideUrl routes navigation by URL prefix: store links, schemes the browser loads
 * itself, account login callbacks and ucweb links each have their own branch, and anything else
 * goes to UrlHandler or another app. onPageFinished2 ends a load: it resets progress UI, runs or
 * schedules the finish task, switches home mode, updates read-mode counters and stats, and submits
 * page details through the manager's add-on helper.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.ResourceLoadSource;
import com.MelvaLor.webkit.ResultSlot;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.pageevent.PageEventReporter;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.comments.NewsCommentsBridge;
import com.uc.browser.intent.IntentRequest;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class WebWindowCallbacks extends WebWindowListener {
  final WebWindowController windowManager;
  /**
   * Window these callbacks act on; null until setController is called.
   */
  private WebWindow controller;
  /**
   * One shared instance, so removeCallbacks in onPageFinished2 cancels an earlier delayed post of
   * this same task.
   */
  Runnable pageFinishTask = new PageFinishTask(this);

  public WebWindowCallbacks(WebWindowController windowManager) {
    this.windowManager = windowManager;
  }

  public final void setController(WebWindow window) {
    this.controller = window;
  }

  @Override
  public final void onDownloadRequested(ResourceLoadSource source) { this.windowManager.handleLoadType(source, this.controller); }

  /**
   * Returns true when the URL was consumed here or by another app, false to let the web view load
   * it; loadWebPage is told about every URL before any routing.
   */
  @Override
  public final boolean shouldOverrideUrl(WebWindowApi api, String s) {
    this.windowManager.loadWebPage(api, s);
    boolean handled = false;

    // Comment flag and menu state are reset only when this window is the one in front; REQUEST_ID
    // is turned off only while mNetState equals 3.
    if (this.controller == WebWindowController.getActiveWindow()) {
      if (this.controller.isCommentFlag()) {
        this.controller.clearCommentFlag();
      }
      if (this.windowManager.mNetState == 3) {
        this.controller.setMenuState(WebWindowController.REQUEST_ID, false);
      }
    }
    // International builds send store detail links, other than the page already shown, to the
    // store app when it is installed; otherwise false is returned and the web view loads the link.
    // Example: a play.google.com details link with no store app returns false.
    if ((SettingModel.isInternationalVersion()) && (s != null) && (!s.equals(WebWindowController.getCurrentUrl())) &&
        ((s.startsWith("https://market.android.com/details?id=")) || (s.startsWith("https://play.google.com/store/apps/details?id=")))) {

      if (UrlHandler.isPlayStoreInstalled()) {
        handled = UrlHandler.openMarketUrl(WebWindowController.mContext, s, true);
      }

      return handled;
    }

    // Schemes the browser loads itself: the manager gets the URL keyed by the content view's hash
    // code, and false is returned unless the URL is the help page.
    if ((s != null) && ((s.startsWith("http://")) || (s.startsWith("https://")) || (s.startsWith("file://")) || (s.startsWith("about:")) || (s.startsWith("content://")) || (s.startsWith("javascript:")) || (s.startsWith("ext:")) || (s.startsWith("rtsp://")) || (s.startsWith("data:")) || (s.startsWith("uc://")))) {
      if ((api != null) && (api.getContentView() != null)) {
        this.windowManager.dispatchUrl(api.getContentView().hashCode(), s);
      }

      if (s.equalsIgnoreCase("ext:lp:lp_help")) {
        this.windowManager.openHelpPage();

        return true;
      }
    } else if ((s != null) && (s.startsWith("UCCloud://ext:cs:userlogin:"))) {
      UCAccountManager.getInstance();

      UCAccountManager.handleLoginCallback(s);

      return true;
    } else if ((!TextUtils.isEmpty(s)) && ((s.startsWith("UCWEB://")) || (s.startsWith("ucweb://"))))
    {
      try
      {
        Uri uri = Uri.parse(s);

        String url = IntentRequest.parseUri(uri);
        if (!TextUtils.isEmpty(url)) {
          this.windowManager.dispatchUcwebUrl(url);

          handled = true;
        }
      }
      catch (Exception ignored) {
      }
    }
    else {
      // Everything else, null included, tries UrlHandler first; only when it declines is the URL
      // offered to another app.
      UrlHandler handler = new UrlHandler(null);

      boolean opened = handler.handleUrl(this.controller, s, WebWindowController.mContext, 1);

      handled = (opened) ? true : SystemHelper.getInstance().openUrlByOtherApp(WebWindowController.mContext, s);
    }

    return handled;
  }

  @Override
  public final void onNavigationRequested(WebView view, String url) {
    // Base handling runs before the title bar is reset.
    super.onNavigationRequested(view, url);

    this.controller.resetTitleBar();
  }

  @Override
  public final void onReceivedError(WebWindowApi api, int level, String desc, String fail) {
    // desc must be non-null, since it is split below.
    StatsModel.addErrorPage(level, desc, fail);

    WebWindowController.resetErrorState();

    this.controller.hideProgressBar();
    this.controller.setWebKeepAlive();

    // Airplane mode takes priority; the network dialog shows only when both Wi-Fi and mobile data
    // are off. Any error from these system queries is ignored so error handling carries on.
    try {
      if (SystemHelper.isAirplaneModeOn(WebWindowController.mContext)) {
        this.windowManager.showAirplaneToggleDialog();
      } else if ((!SystemHelper.getInstance().isWifiTurnOn(WebWindowController.mContext)) && (!SystemHelper.isMobileSettingOpen(WebWindowController.mContext))) {
        this.windowManager.showNetworkToggleDialog();
      }
    } catch (NoSuchMethodError noSuchMethodError) {
    } catch (SecurityException securityException) {
    } catch (Throwable throwable) {
    }
    // desc is split on the literal |;| separator. A third field parsing to 0 while connected
    // forces a dispatcher reconnect; example "a|;|b|;|0" does so. A missing or non-numeric field
    // leaves i at -1 and nothing happens.
    String[] strArray = desc.split("\\|;\\|");

    if (strArray.length >= 3) {
      int i = -1;
      try {
        i = Integer.parseInt(strArray[2]);
      } catch (Exception exception) {
      }
      if ((i == 0) && (NetworkUtils.isNetworkConnected())) {
        ServiceModel.forceReconnectDispatcher(1);
      }
    }

    // Base handling runs last, after all local state is reset.
    super.onReceivedError(api, level, desc, fail);
  }

  @Override
  public final void onWindowReady() { this.controller.onPageClosed(); }

  /**
   * s must be non-null because s.equals is called on it below.
   */
  @Override
  public final void onPageFinished2(WebWindowApi api, String s) {
    this.controller.clearProgressVisible();
    this.controller.resetBarProgress();
    this.controller.finishBarUpdate();
    this.controller.clearPendingPage();

    // Only http and https pages use the finish task: the home page cancels any pending post and
    // runs it at once, other pages post it to run after 10 seconds.
    if ((!Utilities.startsWithIgnoreCase(s, "http://")) && (!Utilities.startsWithIgnoreCase(s, "https://"))) {
      String msg = "url invilid, onPageFinished with url:" + s;
    } else if (this.controller.isHomePage()) {
      this.windowManager.getHandler().removeCallbacks(this.pageFinishTask);
      this.pageFinishTask.run();
    } else {
      this.windowManager.getHandler().postDelayed(this.pageFinishTask, 10000L);
    }

    // Mode 1 is shown for non-home URLs unless already in it or home is loading; mode 0 for
    // ext:lp:home unless already in it, the home flag is set or the menu is pinned.
    if ((!s.equals("ext:lp:home")) && (this.controller.getPageMode() != 1) && (!this.controller.isHomeLoading())) {
      this.controller.showHomeMode(1);
    } else if ((s.equals("ext:lp:home")) && (this.controller.getPageMode() != 0) && (!this.controller.isHomeFlag()) && (!this.controller.isMenuPinned())) {
      this.controller.showHomeMode(0);
    }

    // Cleared only after the mode choice above, which reads isHomeLoading.
    this.controller.clearHomeLoading();

    if (!s.equals("ext:lp:home")) {
      this.controller.setHomeFlag(false);
    }
    if (((Utilities.startsWithIgnoreCase(s, "http://")) || (Utilities.startsWithIgnoreCase(s, "https://")) || (Utilities.startsWithIgnoreCase(s, "ext:e:")) || (Utilities.startsWithIgnoreCase(s, "ext:a:"))) && (this.controller.getTitleBarModel().isCurrent()))
    {
      this.windowManager.showAdvFilterPrompt();
    }

    this.windowManager.onLoadUrl(this.controller, s, api.getSavedPath());

    if (PageEventReporter.getInstance() != null) {
      PageEventReporter.getInstance().notifyPageLoadFinished();
    }
    // International builds, when the whitelist check on the domain plus "&*" returns 0: the
    // visited counter grows only while needsRefresh is false, and since it is then set true, later
    // pages skip the count. At exactly 6 the share tip is posted 180000 ms, three minutes, later.
    if ((SettingModel.isInternationalVersion()) && (AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(CommonUtils.getDomain(s) + "&*") == 0))
    {
      if (!this.windowManager.needsRefresh) {
        this.windowManager.needsRefresh = true;
        SettingFlags.increase("counter_visited_read_mode_site");

        if (SettingFlags.getCounter("counter_visited_read_mode_site") == 6) {
          this.controller.postDelayed(new ShareSuggestTask(this), 180000L);
        }

      }

      StatsModel.addCustomStats("ydyd_1");

      // ydyd_2 counts when PrereadOptions is "1" or "3" and EnablePreloadReadMode is "1".
      if (("1".equals(SettingModel.getValueByKey("PrereadOptions")) | "3".equals(SettingModel.getValueByKey("PrereadOptions"))) & "1".equals(SettingModel.getValueByKey("EnablePreloadReadMode")))
      {
        StatsModel.addCustomStats("ydyd_2");
      }

    }

    this.controller.refreshReadModeStyle();

    this.windowManager.handleDownloadMode(s, !this.controller.isHomePage() && !api.isSelectionMode());

    // Commentable means a non-home page not in selection mode; the footer script goes to setTitle
    // only when NewsCommentsBridge reports a banned word in the URL.
    boolean isCommentable = !this.controller.isHomePage() && !api.isSelectionMode();

    this.windowManager.handleDownloadMode(s, isCommentable);

    if ((isCommentable) && (NewsCommentsBridge.isCommentsEnabled()) && (NewsCommentsBridge.containsBannedWord(s))) {
      // The script sets uc_window_id to this window's progress value, followed by the cached
      // footer.
      api.setTitle("javascript: var uc_window_id=" + this.controller.getProgressValue() + ";" + NewsCommentsBridge.getCachedFooter());
    }

    api.setFullscreenMode(false);

    String str = "WebWindowController invoke onPageFinished()   URL=" + s;

    // Non-ext pages fill the manager's shared add-on helper with URL, progress value and history
    // index, submit it, then reset status to "0" and error to null for the next page.
    if (!Utilities.startsWithIgnoreCase(s, "ext:")) {
      this.windowManager.addonHelper.pageUrl = s;
      this.windowManager.addonHelper.pageId = this.controller.getProgressValue();
      this.windowManager.addonHelper.entryKey = api.getActiveEntry().getCurrentIndex();

      this.windowManager.adapter.submit(this.windowManager.addonHelper);

      this.windowManager.addonHelper.status = "0";
      this.windowManager.addonHelper.error = null;
    }
  }

  /**
   * s must be non-null because contains is called on it. The first block acts on whichever window
   * is in front, which may differ from controller.
   */
  @Override
  public final void onPageStarted(WebWindowApi api, String s, Bitmap bitmap) {
    WebWindow activeWindow = WebWindowController.getActiveWindow();

    if (activeWindow != null) {
      WindowItem item = activeWindow.getTitleBarModel();

      WebWindowController.postMessageWithText(s, item.getTabId());
      activeWindow.setMenuState(WebWindowController.sModeDownload, false);
      activeWindow.hideBanner();
      FeatureAccessHelper.requestClose(FeatureKey.GodComments);
    }

    // Snapshot and edit flag apply to this window, not the active one.
    this.controller.setSnapshot(bitmap);
    this.controller.clearEditFlag();

    if (PageEventReporter.getInstance() != null) {
      PageEventReporter.getInstance().notifyPageLoadStarted();
    }
    String str = "WebWindowController invoke onPageStart()   URL=" + s;
    if (activeWindow != null) {
      WindowItem oldBar = activeWindow.getTitleBarModel();

      // Non-ext URLs are submitted under the active window's tab id.
      if (!Utilities.startsWithIgnoreCase(s, "ext:")) {
        this.windowManager.adapter.submitPage(oldBar.getTabId(), s);
      }
    }

    s.contains("traffic");
  }

  /**
   * Does nothing on the home page. Otherwise it records loading state and stats, passing whether
   * the container's security level equals 4.
   */
  @Override
  public final void onPageLoadingChanged(WebWindowApi api, String s, boolean state) {
    int n = 0;
    if (!this.controller.isHomePage()) {
      this.controller.setGodFlag(state);
      this.controller.setReadModeFlag(true);
      boolean z = 4 == this.controller.getWebContainer().getSecurityLevel();

      WebWindowController.addStats(s, this.controller.isTabsHidden(), this.controller.isWebTabOpen(), z, true);

      this.controller.applyReadModeTitle(s);

      // Shown at most once, since the flag is set only after the tip. isPreload needs (i & n) ==
      // 1: i=3 with n=1 gives 1, i=2 with n=1 gives 0. A parse failure leaves n at 0, so isPreload
      // is false.
      if ((state) && (SettingModel.isInternationalVersion()) && (!SettingFlags.getFlag("flag_shown_first_finish_read_mode")))
      {
        int i = 0;
        try {
          i = Integer.parseInt(SettingModel.getValueByKey("PrereadOptions"));
          n = Integer.parseInt(SettingModel.getValueByKey("EnablePreloadReadMode"));
        }
        catch (Exception ignored)
        {
        }
        boolean isPreload = (i & n) == 1;
        if ((isPreload) && (AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(CommonUtils.getDomain(s) + "&*") == 0))
        {
          this.windowManager.getReadModeGuide().showTip(PromptType.FIRST_SUCCESS_PRELOAD_IN_READING_MODE);
          SettingFlags.setFlag("flag_shown_first_finish_read_mode", true);
        }
      } }
  }

  @Override
  public final void onIconReceived(WebWindowApi api, String s) {
    // Both flags are cleared; the toast appears only while the counter is at most 0, and the
    // increment afterwards stops it from showing again unless the counter is reset.
    this.controller.setGodFlag(false);
    this.controller.setReadModeFlag(false);

    if (SettingFlags.getCounter("counter_preread_page_opened_toast") <= 0) {
      ToastManager m = ToastManager.getInstance();
      ThemeManager.getInstance().refresh();
      m.showToast(ResourceProvider.getString(750), 0);

      SettingFlags.increase("counter_preread_page_opened_toast");
    }

    // Video script is injected before the saved path and URL are sent.
    WebWindowController.injectVideoScript(api, s);
    WebWindowController.sendTwoStringMessage(api.getSavedPath(), s);
  }

  @Override
  public final void onRenderResumed() {
    WebWindowController.releaseResources();
  }

  @Override
  public final void onVisitedHistoryUpdated(WebWindowApi api, String url, boolean added) {
    // Only when added is false; an empty saved path falls back to the URL itself.
    if (!added) {
      String path = api.getSavedPath();
      path = TextUtils.isEmpty(path) ? url : path;
      WebWindowController.sendTwoStringMessage(path, url);
    }
  }

  @Override
  public final void onReceivedTitle(WebWindowApi api, String url, String title) {
    WebWindowController.sendThreeStringMessageAlt(api.getSavedPath(), url, title);
  }

  @Override
  public final void onMessage(String s) {
    WebWindowController.dispatchUrlEvent(s);
  }

  @Override
  public final void onDataReceived(HashMap map) {
    WebWindowController.sendPrefsMap(map);
  }

  @Override
  public final void onListReceived(Vector v) {
    WebWindowController.saveFoxyParams(v);
  }

  @Override
  public final boolean onCanHandle(String s, String url) {
    // handleExtCommand runs for every URL; true is returned only for non-empty URLs containing
    // ext:open_novel_web:.
    WebWindowController.handleExtCommand(this.controller, url);

    return (!TextUtils.isEmpty(url)) && (url.contains("ext:open_novel_web:"));
  }

  @Override
  public final void onPageReady() {
    WebWindowController.handleContainer(this.controller.getWebContainer());
  }

  @Override
  public final void onFrameUpdated(int state, boolean hasVideo, boolean videoClosable, Bitmap bitmap, boolean homePage) {
    this.controller.setGestureStatus(state, hasVideo, videoClosable, bitmap, homePage);
  }

  @Override
  public final void onStateChanged(boolean blocked, String s) {
    // Window state is reset and the panel released before stats are recorded with the blocked
    // flag.
    this.controller.restorePendingState();
    this.controller.onPageStart(s);
    this.controller.markGodComments();

    this.controller.isWebTabOpen();
    this.windowManager.releasePanel(this.controller);

    boolean z = 4 == this.controller.getWebContainer().getSecurityLevel();

    this.controller.getWebContainer();
    WebWindowController.addStats(s, this.controller.isTabsHidden(), this.controller.isWebTabOpen(), z, blocked);

    this.controller.setFocusFlag(false);
    this.controller.setLoadingIndicator(false);
    this.controller.clearLoadPending();

    // Title is read after the flags are cleared; for a non-empty s, message 1560 carries url,
    // title and the current URL.
    String title = this.controller.getWebTitle();

    if (!StringUtils.isEmpty(s)) {
      String curUrl = WebWindowController.getCurrentUrl();

      Map hm = new HashMap();
      hm.put("url", s);
      hm.put("title", title);
      hm.put("curUrl", curUrl);

      this.windowManager.sendMessage(1560, 0, 0, hm);
    }
  }

  @Override
  public final void onProgressUpdated(int i, int k, int l) {
    this.controller.updateProgress(i, k, l);
  }

  @Override
  public final void onScrollChanged(int i, int j) {
    this.controller.handleToolbarAction(i, j);
  }

  @Override
  public final void onMessageReceived(String bookmark, int progress) {
    // Only this callback checks controller for null; addHttpsSafeUrl runs either way.
    if (this.controller != null) {
      this.controller.setProgressMode(progress);
    }

    WebWindowController.addHttpsSafeUrl(bookmark, progress);
  }

  @Override
  public final void onUrlRequested(String s) {
    this.windowManager.navigateTo(s);
  }

  @Override
  public final void onBlockEvent(ResultSlot bl) {
    this.windowManager.getReadModeGuide().showProxyDialog(bl);
  }

  @Override
  public final String resolveResource(String s, String s1, String[] sarray) {
    // Returns invokeShellCommand's result unchanged.
    return WebWindowController.invokeShellCommand(s, s1, sarray);
  }

  @Override
  public final void onPrepareView() {
    this.controller.setFocusFlag(true);
  }

  @Override
  public final void onScaleChanged() {
    this.controller.refreshWebBars();
  }

  @Override
  public final void onEventType(int i) {
    WebWindowController.updateNotification(i);
  }

  @Override
  public final void onDestroy() {
    // Destruction only increments the window's tracking count.
    this.controller.incrementTrackingCount();
  }
}
