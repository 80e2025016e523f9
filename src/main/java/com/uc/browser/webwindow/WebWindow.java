package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.Marker;
import com.MelvaLor.webkit.SelectionInfo;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.homepage.HomePageLauncherWrapper;
import com.uc.browser.launcher.HomepageManager;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.BrowserMenuPanel;
import com.uc.framework.LayerMode;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.TitleBarWindow;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.banner.BannerManager;
import com.uc.widget.toolbar.IncognitoToolbarItem;
import com.uc.widget.toolbar.ReadModeToolbarItem;
import com.uc.widget.toolbar.TipToolbarItem;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;
import com.uc.widget.toolbar.ToolbarListener;
import com.uc.widget.titlebar.TitleBarListener;
import com.uc.widget.preview.WebHorizonScroller;
import com.uc.widget.titlebar.ToolbarView;

import java.util.HashMap;

/**
 * One browser tab: the title bar and toolbar of TitleBarWindow, with the web view container
 * (WebWindowApi, made by WebWindowFactory) in the space between them. Each tab is the root of its
 * own window stack in the window manager; its WindowItem is the tab's entry in the window list.
 */
public class WebWindow extends TitleBarWindow implements TitleBarListener, WebWindowCallback {
    /**
     * Set in createDivider, which the super constructor calls, so these fields take no initializer.
     */
    WebWindowApi webContainer;
    /**
     * The toolbar controller that the page's touch, home and resource listeners call.
     */
    ToolbarController pageController;
    private FrameLayout container;
    private WindowItem titleBarModel;
    private WebWindowController controller;
    private String targetUrl;
    private String webTitle;
    private boolean homeFlag;
    private boolean homeLoading;
    private boolean loadPending;
    private boolean commentFlag;
    private boolean godFlag;
    private boolean readModeFlag;
    private boolean focusFlag;
    /** Shows the tab's banners above the toolbar; made on first use. */
    private BannerManager bannerManager;
    /**
     * Built with the first home window, and again once LauncherWindow.releaseInstance (exit)
     * dropped its workspace, the launcher grid.
     */
    private static HomepageManager sHomepageManager;
    private HomePageLauncherWrapper homeView;
    private View customView;
    private StartStoppable customViewCallback;
    private Marker webCallback;
    /** The swipe back/forward gesture over the tab's web view; made on first use. */
    private WebHorizonScroller gestureHelper;

    public WebWindow(Context context, WebWindowController controller, WindowItem item) {
        super(context, controller, LayerMode.USE_ALL_LAYER);
        this.controller = controller;
        this.titleBarModel = item;
        this.homeFlag = true;
        attachCallbacks();
        getHomeView();
    }

    /**
     * The tab's title bar is the browser's: address bar, progress bar and security state.
     */
    @Override
    protected View createTitleBar() {
        ToolbarView titleBar = new ToolbarView(getContext());
        titleBar.setListener(this);
        getBaseLayer().addView(titleBar, createTitleBarLayoutParams());
        return titleBar;
    }

    public final ToolbarView getTitleBar2() {
        return (ToolbarView) getTitleBar();
    }

    /**
     * The swipe back/forward gesture sees the tab's touches first: it holds them back while its
     * preview settles, and keeps those of a swipe it runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        WebHorizonScroller gesture = getGestureHelper();
        if (gesture.interceptTouchEvent(ev) || gesture.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The tab's swipe back/forward gesture and its page previews. */
    public final WebHorizonScroller getGestureHelper() {
        if (this.gestureHelper == null) {
            this.gestureHelper = new WebHorizonScroller(getContext(), this, this.webContainer);
        }
        return this.gestureHelper;
    }

    /**
     * The tab's upper layer is its floating buttons over the page (WebWindowToolbar: full screen,
     * stop, page up/down, zoom, refresh timer, download task, add-ons), whose clicks come back to
     * the tab. A tab shows them as a web page does (display mode 1), unsuppressed. Made in the super
     * constructor, before the tab's own fields are set.
     */
    @Override
    protected RelativeLayout createUpperLayer() {
        WebWindowToolbar toolbar = new WebWindowToolbar(getContext(), this);
        toolbar.setDisplayMode(1);
        toolbar.setSuppressed(false);
        return toolbar;
    }

    /** The floating full-screen button leaves full screen, as the main menu's item 10009 does. */
    @Override
    public void onFullScreenButtonClicked(boolean fullScreen) {
        this.controller.setFullScreen(false);
    }

    @Override
    public void onStopButtonClicked() {
        stopLoading();
    }

    /** Page up or down by a screen; a long click goes to the top or the bottom. */
    @Override
    public void onPageButtonClicked(boolean up) {
        scrollPage(up, false);
    }

    @Override
    public void onPageButtonLongClicked(boolean up) {
        scrollPage(up, true);
    }

    private void scrollPage(boolean up, boolean toEnd) {
        WebViewEx view = getWebViewEx();
        if (view != null) {
            if (up) {
                view.pageUp(toEnd);
            } else {
                view.pageDown(toEnd);
            }
        }
    }

    /** The download-task button (shown after a download's fly animation) opens the downloads, as the menu's item 10007 does. */
    @Override
    public void onNewTaskButtonClicked() {
        this.controller.sendMessage(1112, 0, 0);
    }

    /** The refresh-timer button opens the timer's settings, or offers to stop it (1381). */
    @Override
    public void onRefreshTimerButtonClicked() {
        this.controller.sendMessage(1381);
    }

    /** The timer's icon is set by setRefreshTimerOn; nothing to add when the button is made. */
    @Override
    public void updateRefreshTimerButton() {
    }

    @Override
    public void onToolbarTouched() {
    }

    /** The zoom buttons zoom the page a step; they are enabled while the page can zoom further. */
    @Override
    public void zoomIn() {
        WebViewEx view = getWebViewEx();
        if (view != null) {
            view.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        WebViewEx view = getWebViewEx();
        if (view != null) {
            view.zoomOut();
        }
    }

    @Override
    public boolean canZoomIn() {
        WebViewEx view = getWebViewEx();
        return view != null && view.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        WebViewEx view = getWebViewEx();
        return view != null && view.canZoomOut();
    }

    /**
     * The web content takes the divider's place between the title bar and the toolbar.
     */
    @Override
    protected View createDivider() {
        this.container = new FrameLayout(getContext());
        this.webContainer = new WebWindowFactory(getContext()).createWebWindow();
        View content = this.webContainer.getContentView();
        if (content != null) {
            this.container.addView(content, new FrameLayout.LayoutParams(-1, -1));
        }
        BaseLayerLayout.LayoutParams lp = createDividerLayoutParams();
        getBaseLayer().addView(this.container, lp);
        return this.container;
    }

    public final WebWindowApi getWebContainer() {
        return this.webContainer;
    }

    public final View getWebView() {
        return this.webContainer == null ? null : this.webContainer.getContentView();
    }

    /** The tab's engine view, or null while its content view is not one. */
    WebViewEx getWebViewEx() {
        View view = getWebView();
        return view instanceof WebViewEx ? (WebViewEx) view : null;
    }

    public final ViewGroup getContainer() {
        return this.container;
    }

    /** The home page's launcher holder, made on first use. */
    public final HomePageLauncherWrapper getHomeView() {
        if (this.homeView == null) {
            this.homeView = new HomePageLauncherWrapper(getContext());
            if (sHomepageManager == null || sHomepageManager.getCurrentWorkspace() == null) {
                sHomepageManager = new HomepageManager(getContext());
            }
            this.homeView.attachLauncherView(sHomepageManager.getCurrentWorkspace(), this.container,
                    new FrameLayout.LayoutParams(-1, -1));
        }
        return this.homeView;
    }

    /** Makes the tab's web view if it has none yet. */
    public final void ensureWebView(boolean show) {
        if (this.webContainer == null) {
            this.webContainer = new WebWindowFactory(getContext()).createWebWindow();
            View content = this.webContainer.getContentView();
            if (content != null) {
                this.container.addView(content, new FrameLayout.LayoutParams(-1, -1));
            }
            attachCallbacks();
        }
        if (show) {
            this.webContainer.onShow();
        }
    }

    /** 0 while the tab shows the home page, 1 while it shows a web page. */
    public final int getPageMode() {
        return this.homeFlag ? 0 : 1;
    }

    /** The url the tab was asked to load. */
    public final String getSourceUrl() {
        return this.targetUrl;
    }

    /** Bytes loaded: current of max gives the progress percent. */
    public final void updateProgress(int total, long current, long max) {
        if (max > 0) {
            setProgressPercent((int) (current * 100 / max));
        }
    }

    /**
     * A page's full-screen view (video) covers the tab until hideCustomView; callback is told
     * when it goes.
     */
    public final void showCustomView(View view, StartStoppable callback, int orientation) {
        hideCustomView();
        this.customView = view;
        this.customViewCallback = callback;
        this.container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        if (callback != null) {
            // the callback's stop tells the page that its view shows, its start that it has gone
            callback.onStop();
        }
    }

    public final void hideCustomView() {
        if (this.customView != null) {
            this.container.removeView(this.customView);
            this.customView = null;
            if (this.customViewCallback != null) {
                StartStoppable callback = this.customViewCallback;
                this.customViewCallback = null;
                callback.onStart();
            }
        }
    }

    /** The custom view shows while the page's scroll bars are shown. */
    public final void setOverlayShown(boolean shown) {
        if (this.customView != null) {
            this.customView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** The tab follows the screen's orientation unless a page's full-screen view covers it. */
    public final boolean isDisplayModeSwitchable() {
        return this.customView == null;
    }

    /** Lays the tab out again for the portrait screen. */
    public final void applyPortraitMode(boolean relayout) {
        if (relayout) {
            requestLayout();
        }
    }

    /** Lays the tab out again for the landscape screen. */
    public final void applyLandscapeMode() {
        requestLayout();
    }

    /** The view shown while a video loads; none, so the platform's default shows. */
    public final View getLoadingView() {
        return null;
    }

    /** The page's share callback, kept until the share (1126) answers. */
    public final void setWebCallbackFn(Marker marker) {
        this.webCallback = marker;
    }

    /** The network came back (true) or went (false): the toolbar shows or hides. */
    public final void showFloatingBar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    public final void hideFloatingBar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }
    }

    /** The text selection moved; nothing of the tab depends on it. */
    public final void updateWebRect(SelectionInfo info) {
    }

    /** The page's ad figures; the tab keeps none. */
    public final void applyPageParams(HashMap params) {
    }

    public final WindowItem getTitleBarModel() {
        return this.titleBarModel;
    }

    public final void setController(WebWindowController controller) {
        this.controller = controller;
    }

    /**
     * Loads url in this tab and records it in the tab's WindowItem.
     */
    public final void loadUrlWithInfo(String url, LoadUrlParams params) {
        if (url == null || this.webContainer == null) {
            return;
        }
        setHomeFlag(false);
        this.loadPending = true;
        this.targetUrl = url;
        if (params != null && params.title != null) {
            this.webTitle = params.title;
        }
        this.titleBarModel.setUrl(url);
        this.titleBarModel.setLoading(true);
        this.titleBarModel.notifyUpdated();
        this.webContainer.loadUrl(url);
    }

    public final void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    /**
     * The loaded page's url, or the one asked for while nothing has loaded yet.
     */
    public final String getCurrentUrl() {
        String url = this.webContainer == null ? null : this.webContainer.getUrl();
        return url != null ? url : this.targetUrl;
    }

    public final String getWebTitle() {
        String title = this.webContainer == null ? null : this.webContainer.getTitle();
        return title != null ? title : this.webTitle;
    }

    /** The page's title, as the engine reports it. */
    public final void setPageTitle(String title) {
        this.webTitle = title;
        this.titleBarModel.setTitle(title);
        this.titleBarModel.notifyUpdated();
    }

    /**
     * The referer of the page's response, which WebViewEventHandler stages with the page; the tab
     * shows nothing of it.
     */
    public final void setWebTitle(String referer) {
    }

    public final boolean isHomePage() {
        return this.homeFlag;
    }

    /**
     * The home page shows the launcher in this tab, where it moves from the tab that had it; a
     * page hides it while it sits here.
     */
    public final void setHomeFlag(boolean homeFlag) {
        this.homeFlag = homeFlag;
        if (homeFlag || getHomeView().getLauncherParent() == this.container) {
            getHomeView().setLauncherVisibility(homeFlag ? View.VISIBLE : View.GONE, this.container);
        }
    }

    public final boolean isHomeFlag() {
        return this.homeFlag;
    }

    public final boolean isHomeLoading() {
        return this.homeLoading;
    }

    public final void clearHomeLoading() {
        this.homeLoading = false;
    }

    public final void markPendingHome() {
        this.homeLoading = true;
    }

    public final void clearLoadPending() {
        this.loadPending = false;
    }

    public final boolean canGoBackNow() {
        return this.webContainer != null && this.webContainer.canGoBack();
    }

    public final boolean canGoForwardNow() {
        return this.webContainer != null && this.webContainer.canGoForward();
    }

    public final void goBack() {
        if (canGoBackNow()) {
            this.webContainer.goBack();
        }
    }

    public final void goForward() {
        if (canGoForwardNow()) {
            this.webContainer.goForward();
        }
    }

    public final void reload() {
        if (this.webContainer != null && !this.homeFlag) {
            this.webContainer.reload();
        }
    }

    public final void stopLoading() {
        if (this.webContainer != null) {
            this.webContainer.stopLoading();
        }
        this.titleBarModel.setLoading(false);
    }

    /**
     * The page shows (its title arrived, its first layout is done); the tab leaves the home page.
     * Its progress stays as the engine reported it.
     */
    public final void onPageStart(String url) {
        setHomeFlag(false);
        this.titleBarModel.setUrl(url);
        this.titleBarModel.setLoading(true);
        this.titleBarModel.notifyUpdated();
    }

    public final void onPageClosed() {
        this.loadPending = false;
        this.titleBarModel.setLoading(false);
        this.titleBarModel.notifyUpdated();
    }

    /** The load's percent: the tab keeps no copy of it (getProgressValue answers the tab id). */
    public final void setProgressPercent(int percent) {
    }

    /** Whether value, a progress reading, is a finite number. */
    public final boolean isNumericOk(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** The tab's id, as pages (uc_window_id), add-ons and remote tabs know the tab. */
    public final int getProgressValue() {
        return this.titleBarModel.getTabId();
    }

    public final void setPageIcon(Bitmap icon) {
        this.titleBarModel.setFavIcon(icon);
        this.titleBarModel.notifyUpdated();
    }

    public final boolean isCommentFlag() {
        return this.commentFlag;
    }

    public final void setCommentFlag(boolean commentFlag) {
        this.commentFlag = commentFlag;
    }

    public final void clearCommentFlag() {
        this.commentFlag = false;
    }

    public final boolean isGodFlag() {
        return this.godFlag;
    }

    public final void setGodFlag(boolean godFlag) {
        this.godFlag = godFlag;
    }

    /**
     * True on the home page while a page lies ahead to go forward to (picture mode, 1625).
     */
    public final boolean isHomeWithForward() {
        return this.homeFlag && canGoForwardNow();
    }

    /**
     * The page shown is a bare image document: its history entry says so, and no swipe
     * previews it as the page ahead.
     */
    public final void markImageDocument() {
        putWebValue("image_document", Integer.valueOf(1));
    }

    /**
     * Back (a swipe back, picture mode leaving an image): the page before, or the home page from
     * the first page.
     */
    public final void reloadOrHome() {
        if (canGoBackNow()) {
            goBack();
        } else if (!this.homeFlag) {
            stopLoading();
            setHomeFlag(true);
        }
    }

    /**
     * Forward (a swipe forward): from the home page back to the page that was left, else the
     * page ahead.
     */
    public final void reloadCurrent() {
        if (this.homeFlag && getCurrentUrl() != null) {
            setHomeFlag(false);
            reload();
        } else {
            goForward();
        }
    }

    /**
     * A value kept with a history entry of the tab: offset -1 is the entry before, 0 the current
     * one, 1 the entry ahead.
     */
    public final Object getWebValue(String key, int offset) {
        WebViewEx webView = getWebViewEx();
        if (webView == null) {
            return null;
        }
        Object data = offset < 0 ? webView.getBackItemData()
                : offset > 0 ? webView.getForwardItemData() : webView.getCurrentItemData();
        return data instanceof HashMap ? ((HashMap) data).get(key) : null;
    }

    /** Keeps value under key with the current history entry. */
    public final void putWebValue(String key, Integer value) {
        WebViewEx webView = getWebViewEx();
        if (webView != null) {
            Object data = webView.getCurrentItemData();
            HashMap values = data instanceof HashMap ? (HashMap) data : new HashMap();
            values.put(key, value);
            webView.setCurrentItemData(values);
        }
    }

    /** Whether the entry before is the home page. */
    public final boolean isHomeUrlLoaded() {
        WebViewEx view = getWebViewEx();
        return view != null && "ext:lp:home".equals(view.getBackUrl());
    }

    /** Whether the entry ahead is the home page. */
    public final boolean isHomeUrlNext() {
        WebViewEx view = getWebViewEx();
        return view != null && "ext:lp:home".equals(view.getForwardUrl());
    }

    /** Whether the page takes the whole window, as the tab's toolbar controller says. */
    public final boolean isFullWebMode() {
        return this.pageController != null && this.pageController.isFullWebMode();
    }

    /** The bars are laid out again after a swipe, through the tab's toolbar controller. */
    public final void refreshBar() {
        if (this.pageController != null) {
            this.pageController.refreshBar();
        }
    }

    /** Draws the tab as it is shown into bitmap (a swipe's page preview). */
    public final void drawSnapshot(Bitmap bitmap, boolean withTitleBar, boolean withContent, boolean withToolbar) {
        if (bitmap != null) {
            draw(new Canvas(bitmap));
        }
    }

    /** The title bar goes back to its place after a snapshot. */
    public final void onResumeBar() {
        scrollBarToTop();
    }

    /** The page after a swipe is drawn again. */
    public final void refreshWebView() {
        View view = getWebView();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * What the swipe gesture decided (WebHorizonScroller.ACTION_HINT, ACTION_NAVIGATE) and the end
     * of its touch, the release of its preview: the tree says nothing more of what the tab does with them.
     */
    public final void setSwipeAction(int action) {
    }

    public final void onTouchEnd() {
    }

    public final void setWebShown(boolean shown) {
    }

    /** The bar locked, which with the menu pinned keeps a swipe back from the home page; not kept here. */
    public final boolean isBarLocked() {
        return false;
    }

    public final void setReadModeFlag(boolean readModeFlag) {
        this.readModeFlag = readModeFlag;
    }

    public final void setFocusFlag(boolean focusFlag) {
        this.focusFlag = focusFlag;
    }

    /** The title bar goes back to its place at the top of the window. */
    public final void scrollBarToTop() {
        View titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTranslationY(0);
        }
    }

    /** Draws the title bar where it stands in the window (for the start-up snapshot). */
    public final void drawTitleSnapshot(Canvas canvas) {
        drawInPlace(getTitleBar(), canvas);
    }

    /** Draws the toolbar where it stands in the window (for the snapshot and toolbar cache). */
    public final void drawToolbar(Canvas canvas) {
        drawInPlace(getToolbar(), canvas);
    }

    private static void drawInPlace(View view, Canvas canvas) {
        if (view == null) {
            return;
        }
        int saved = canvas.save();
        canvas.translate(view.getLeft(), view.getTop());
        view.draw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Banners sit in the bar layer, beside the toolbar. */
    public final RelativeLayout getBannerLayer() {
        return getBarLayer();
    }

    public final boolean isToolbarVisible() {
        return getToolbar() != null && getToolbar().getVisibility() == View.VISIBLE;
    }

    public final BannerBuilder getMenuItem(int bannerId) {
        return getBannerManager().createBuilder(bannerId);
    }

    public final void addBanner(Banner banner) {
        getBannerManager().show(banner);
    }

    /** Dismisses the banner with the given id. */
    public final void setMenuState(int bannerId, boolean animate) {
        getBannerManager().dismiss(bannerId, animate);
    }

    private BannerManager getBannerManager() {
        if (this.bannerManager == null) {
            this.bannerManager = new BannerManager(getContext(), new BannerLayoutCallback(this));
        }
        return this.bannerManager;
    }

    public final boolean isSelectionMode() {
        return this.webContainer != null && this.webContainer.isSelectionMode();
    }

    public final String getDisplayUrl() {
        return this.webContainer == null ? getCurrentUrl() : this.webContainer.getDisplayUrl();
    }

    /** The read-mode settings changed: the page's cached copy is dropped. */
    public final void onClearCache() {
        if (this.webContainer != null) {
            this.webContainer.clearCache();
        }
    }

    /** Finds text in the page. */
    public final void getWebIndex(String text) {
        if (this.webContainer != null) {
            this.webContainer.findPage(text);
        }
    }

    /** Saves the page shown under the chosen folder and name. */
    public final void loadPageWithType(String path, String name, int bufferSize) {
        loadPageWithTypeAndCode(path, name, getCurrentUrl(), bufferSize);
    }

    /** Saves url under the chosen folder and name. */
    public final void loadPageWithTypeAndCode(String path, String name, String url, int bufferSize) {
        if (this.webContainer != null) {
            this.webContainer.saveAs(url, new java.io.File(path, name).getPath(), null, bufferSize);
        }
    }

    /** Saves the page as the save type asks; the engine reports the result with requestId. */
    public final void loadPageWithRange(String path, String name, int pageType, int requestId) {
        if (this.webContainer != null) {
            this.webContainer.showErrorPage(path, name, pageType, requestId);
        }
    }

    /** The name the page is saved under by default. */
    public final String getPageName() {
        return this.webContainer == null ? null : this.webContainer.getSavedPath();
    }

    /** Where the engine saves the file it downloads. */
    public final void setWebUrl(String path) {
        if (this.webContainer != null) {
            this.webContainer.setDownloadName(path);
        }
    }

    /** The long text edited in the dialog goes back into the page's field. */
    public final void setWebContent(String text) {
        if (this.webContainer != null) {
            this.webContainer.updateText(text);
        }
    }

    /**
     * The tab is shown: the web view resumes, and on the home page the launcher moves here.
     */
    public final void onWindowSelected() {
        this.titleBarModel.setCurrent(true);
        this.titleBarModel.notifyUpdated();
        setItemState(this.controller.getWindowList().getCount(), false);
        setHomeFlag(this.homeFlag);
        if (this.webContainer != null) {
            this.webContainer.onShow();
        }
    }

    /**
     * The tab is closed: its web view is released.
     */
    public final void destroyWindow() {
        unregisterNotifier();
        if (this.webContainer != null) {
            this.webContainer.stopLoading();
            this.webContainer.recycle();
        }
    }

    /** The background under the bar layer and its fade (BackgroundAnimatorListener, AlphaUpdateListener). */
    boolean bgAnimating;
    boolean bgVisible;
    Drawable bgDrawable;
    ValueAnimator bgAnimator;
    /** The view RemoveBannerTask takes out of the container. */
    View lastRemovedView;
    private float lastTouchX;
    private float lastTouchY;
    private boolean hideWhenPaused;
    private int visibilityMode;

    /** The page's callbacks (WebWindowCallbacks) go to the controller on behalf of this tab. */
    private void attachCallbacks() {
        WebWindowCallbacks callbacks = new WebWindowCallbacks(this.controller);
        callbacks.setController(this);
        this.webContainer.setMenuListener(callbacks);
    }

    /** 0 shows the tab as the home page, 1 as a web page (getPageMode). */
    public final void showHomeMode(int mode) {
        setHomeFlag(mode == 0);
    }

    /** The title bar goes back to its place when a navigation starts. */
    public final void resetTitleBar() {
        scrollBarToTop();
    }

    public final void restoreBarPosition() {
        scrollBarToTop();
    }

    public final void hideProgressBar() {
        setLoadingIndicator(false);
    }

    /** The tab's entry shows the page loading (true) or done (false). */
    public final void setLoadingIndicator(boolean loading) {
        this.titleBarModel.setLoading(loading);
        this.titleBarModel.notifyUpdated();
    }

    /** The page finished; the tab keeps no progress of its own. */
    public final void clearProgressVisible() {
    }

    public final void resetBarProgress() {
        setLoadingIndicator(false);
    }

    public final void clearPendingPage() {
        this.loadPending = false;
    }

    /** The page's snapshot (onPageStarted); the tab's entry keeps none. */
    public final void setSnapshot(Bitmap bitmap) {
    }

    public final boolean isTabsHidden() {
        return !isToolbarVisible();
    }

    public final boolean isWebTabOpen() {
        return !this.homeFlag;
    }

    /** The tab has no pinned menu. */
    public final boolean isMenuPinned() {
        return false;
    }

    public final boolean isFullScreenMode() {
        return SettingModel.isFullScreenMode();
    }

    /** The title bar and toolbar show again (full screen). */
    public final void showBar(boolean animate) {
        setBarsVisible(View.VISIBLE);
    }

    public final void hideBar(boolean animate) {
        setBarsVisible(View.GONE);
    }

    private void setBarsVisible(int visibility) {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(visibility);
        }
        if (getToolbar() != null) {
            getToolbar().setVisibility(visibility);
        }
    }

    static void recordTouch(WebWindow window, float x, float y) {
        window.lastTouchX = x;
        window.lastTouchY = y;
    }

    static void finishRemove(WebWindow window) {
        window.lastRemovedView = null;
    }

    /** While the download fly animation runs, the tab hides when paused (FlyAnimationListener). */
    public final void setHideWhenPaused(boolean hide) {
        this.hideWhenPaused = hide;
    }

    public final void setVisibilityMode(int mode) {
        this.visibilityMode = mode;
    }

    /*
     * Callers in the tree with nothing that tells what they change: taken and dropped.
     */
    public final void setWebKeepAlive() {
    }

    /** The page finished: back and forward follow its history. */
    public final void finishBarUpdate() {
        applyToolbarItems(getToolbar().getItems());
    }

    public final void refreshReadModeStyle() {
    }

    public final void hideBanner() {
    }

    public final void clearEditFlag() {
    }

    public final void applyReadModeTitle(String url) {
    }

    /** The engine's answer (onTilesReady) to the swipe preview's request for the page behind or ahead. */
    public final void setGestureStatus(int requestId, boolean cached, boolean back, Bitmap bitmap, boolean drawn) {
        getGestureHelper().onBackOrForwardPreview(requestId, cached, back, bitmap, drawn);
    }

    /** A page state change: the touches the swipe preview held back while it settled go on. */
    public final void restorePendingState() {
        if (this.gestureHelper != null) {
            this.gestureHelper.postRestore();
        }
    }

    public final void markGodComments() {
    }

    public final void handleToolbarAction(int x, int y) {
    }

    public final void setProgressMode(int mode) {
    }

    public final void refreshWebBars() {
    }

    public final void incrementTrackingCount() {
    }

    public final void updateAddressRequired() {
    }

    static void runDelayedAction(WebWindow window) {
    }

    public final void hideBarOverlay() {
    }

    public final void finishDoneButton() {
    }

    public final void showDoneButton() {
    }

    public final void restore(boolean animate) {
    }

    public final void applyMenuPanel(BrowserMenuPanel panel) {
    }

    /** Back (30035) and forward (30036) are enabled while the tab's history has a page that way. */
    public final void applyToolbarItems(ToolbarItems items) {
        ToolbarItem back = items.findItemById(30035);
        if (back != null) {
            back.setEnabled(canGoBackNow());
        }
        ToolbarItem forward = items.findItemById(30036);
        if (forward != null) {
            forward.setEnabled(canGoForwardNow());
        }
    }

    public final void refreshToolbarState() {
    }

    public final void scheduleBarUpdate() {
    }

    public final void checkTitleBar() {
    }

    static void forwardMultiTouch(WebWindow window, MotionEvent event) {
    }

    static void onAnimationStarted(WebWindow window) {
    }

    /** The window button's count (30039), pulsing when animate is set. */
    public final void setItemState(int windowCount, boolean animate) {
        ToolbarItem item = getToolbar() == null ? null : getToolbar().getItems().findItemById(30039);
        if (item != null) {
            item.setWinNum(windowCount, animate);
        }
    }

    /**
     * The tab's toolbar holds back (30035), forward (30036), menu (30029), the window button
     * (30039), which shows the number of windows, and home (30040), as the landscape toolbar.
     */
    @Override
    protected void addToolbarItems(ToolbarItems items) {
        ToolbarItem back = new ToolbarItem(mContext, 30035, "controlbar_backward", null, null);
        back.setEnabled(false);
        items.addItem(back);
        ToolbarItem forward = new ReadModeToolbarItem(mContext, "controlbar_forward", null);
        forward.setEnabled(false);
        items.addItem(forward);
        items.addItem(new TipToolbarItem(mContext, 30029, "controlbar_menu", null));
        items.addItem(new IncognitoToolbarItem(mContext, "controlbar_window", null));
        items.addItem(new ToolbarItem(mContext, 30040, "controlbar_homepage", null, null));
    }

    /**
     * Back, forward and home go as their messages (1202, 1206, 1204); menu opens the main menu
     * panel, the window button the window list panel.
     */
    @Override
    public void onItemClick(ToolbarItem item) {
        switch (item.getItemId()) {
            case 30035:
                this.controller.sendMessage(1202);
                break;
            case 30036:
                this.controller.sendMessage(1206);
                break;
            case 30029:
                this.controller.toggleMainMenu();
                break;
            case 30039:
                this.controller.showWindowList();
                break;
            case 30040:
                this.controller.sendMessage(1204);
                break;
            default:
                super.onItemClick(item);
                break;
        }
    }

    /** The landscape toolbar of the title bar (ToolbarView) reports its clicks to the tab. */
    @Override
    public ToolbarListener getToolBar() {
        return this;
    }

    /** The title bar's moves and bounds: nothing of the tab depends on them. */
    @Override
    public void onOffsetChanged(int y) {
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }
}
