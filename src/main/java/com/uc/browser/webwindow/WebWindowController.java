package com.uc.browser.webwindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.webkit.ResourceLoadSource;
import com.MelvaLor.webkit.ClientStateFlags;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.addon.adapter.AddonBookmarkAdapter;
import com.uc.addon.adapter.PageEventDispatcher;
import com.uc.addon.adapter.TabEventDispatcher;
import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.addon.recommend.AddonRecommendation;
import com.uc.browser.addon.recommend.RecommendController;
import com.uc.browser.advfilter.PopupInterceptInfo;
import com.uc.browser.bookmark.BookmarkContainer;
import com.uc.browser.bookmark.BookmarkLoader;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.history.HistoryPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseWindow;
import com.uc.framework.BrowserMenuPanel;
import com.uc.framework.EventDispatcher;
import com.uc.framework.ExtendedWindowListener;
import com.uc.browser.intent.IntentRequest;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.PanelProxy;
import com.uc.framework.WindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.DateTimeMode;
import com.uc.util.Utilities;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.browser.webwindow.listener.WindowPanelListener;
import com.uc.widget.multiwindowlist.MultiWindowAdapter;
import com.uc.widget.multiwindowlist.MultiWindowPanel;
import com.uc.widget.titlebar.TabListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The browser window controller that BrowserController.initModules creates. Each tab is a
 * WebWindow at the root of its own stack in the window manager (mWindowMgr); the tabs' entries are
 * kept in a WindowList. It builds the main window at start-up and handles the page commands: load
 * a URL, back, forward, reload, home, new, switch and close window.
 */
public class WebWindowController extends PanelProxy implements ExtendedWindowListener, TabListener,
        com.uc.browser.webwindow.listener.WebWindowCallback {
    /**
     * Splash delay answered to 1439 while the main window opens on the home page. The wait ends
     * early when the home page's shortcuts open (EVENT_TYPE_38).
     */
    private static final long HOME_PAGE_DELAY = 500L;

    public static int loadCount = -1;
    private static int nextTabId = 0;

    private final WindowList windowList = new WindowList();
    private final RemoteTabCallbackAdapter addonWindow;
    private final ArrayList floatViews = new ArrayList();
    int attemptState;
    long lastAttemptTime;
    /** Requests waiting for the engine's answer (onFullscreenChanged), by key. */
    final HashMap mDownloadTasks = new HashMap();
    /** Players the tabs made, held weakly. */
    public final ArrayList mediaPlayers = new ArrayList();
    private WebWindowDialogs dialogs;
    /** The last page response, for the add-on page events. */
    final PageLoadRecord addonHelper = new PageLoadRecord();
    /** The bookmarks and history tabs (1224, 1225), built once over modules 68 and 71. */
    private BookmarkContainer bookmarkContainer;
    /**
     * A URL asked for before the main window is built (an intent's URL at start-up): it opens in
     * the main window, whose web view is then made over the loaded web core.
     */
    private LoadUrlParams pendingUrl;
    private boolean mainWindowBuilt;
    /** The video sniffer's page bridge (1575), given to each tab. */
    private Object sniffBridge;

    /**
     * factory is the module registry: the bookmark and history modules come from it.
     */
    public WebWindowController(WindowFactory factory) {
        super(factory);
        this.addonWindow = new RemoteTabCallbackAdapter(this);
        // build and lay out the main window
        registerMessage(1027);
        registerMessage(1028);
        registerMessage(1439);
        // load a URL (LoadUrlParams)
        registerMessage(1140);
        registerMessage(1105);
        registerMessage(1141);
        // the address or search window closed: its chosen address loads now (1595, 1594)
        registerMessage(1034);
        // the ext: page commands (netprompt.UrlHandler) and shell.close_window
        registerMessage(1202);
        registerMessage(1204);
        registerMessage(1205);
        registerMessage(1206);
        registerMessage(1219);
        registerMessage(1150);
        // ext:help and the voice command's help page
        registerMessage(1221);
        // the bookmarks and history tabs (netprompt.UrlHandler, voice commands)
        registerMessage(1224);
        registerMessage(1225);
        // add-on recommendation banners (recommend.RecommendController)
        registerMessage(1505);
        registerMessage(1506);
        // the video sniffer's script for a tab, and its page bridge (QvodSniffer)
        registerMessage(1574);
        registerMessage(1575);
        // a feature's view in the title bar (FeatureAccessHelper: show, close, query)
        registerMessage(1588);
        registerMessage(1589);
        registerMessage(1590);
        // a news page's comment entry (comments.CommentsHandler: url, title, tab id, entry view)
        registerMessage(1565);
        // the launcher's overlay, pull-down menu and folder panel go over the home page's grid
        registerMessage(1364);
        // a broadcast notice's title as a banner (bcmsg.BcMsgController); its button opens the notices (1262)
        registerMessage(1263);
        // a page's shell.setURLAndTitle (ShellCommandHandler)
        registerMessage(1318);
        // picture mode's toolbar, voice and ext: page commands, the player's full screen (PageCommands)
        PageCommands.register(this);
        // a theme switch (SkinManagerWindow.applyThemeNow) reaches the engine and each tab's page
        EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
    }

    /** The theme switched: the engine drops its cached colours, then each tab rereads its own. */
    @Override
    public void notify(AppEvent event) {
        if (event.type == EventDispatcher.THEME_CHANGED) {
            UCMobileWebKit webKit = WebKitHelper.getWebKit();
            if (webKit != null) {
                webKit.reloadResources();
            }
            ArrayList windows = getAllWindows();
            for (int i = 0; i < windows.size(); i++) {
                WebWindowApi api = ((WebWindow) windows.get(i)).getWebContainer();
                if (api != null) {
                    api.refreshTheme();
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessageSync(msg);
    }

    @Override
    public Object handleMessageSync(Message msg) {
        switch (msg.what) {
            case 1027:
                createMainWindow();
                mDispatcher.sendSync(1449);
                break;
            case 1028: {
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.requestLayout();
                }
                break;
            }
            case 1439: {
                WebWindow window = getActiveWindow();
                if (window != null && window.isHomePage()) {
                    return Long.valueOf(HOME_PAGE_DELAY);
                }
                return null;
            }
            case 1105:
                if (msg.obj instanceof IntentRequest) {
                    handleIntentRequest((IntentRequest) msg.obj);
                }
                break;
            case 1140:
            case 1141:
                if (msg.obj instanceof LoadUrlParams) {
                    loadUrl((LoadUrlParams) msg.obj);
                }
                break;
            case 1034:
                // the tab's address bar folds back from its expanded state (0 to 1, 2 to 3)
                if (getActiveWindow() != null) {
                    getActiveWindow().getTitleBar2().getContentView().toggleState();
                }
                mDispatcher.sendSync(1595);
                mDispatcher.sendSync(1594);
                break;
            case 1202: {
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.goBack();
                }
                break;
            }
            case 1204: {
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.stopLoading();
                    window.setHomeFlag(true);
                }
                break;
            }
            case 1205: {
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.reload();
                }
                break;
            }
            case 1206: {
                WebWindow window = getActiveWindow();
                if (window != null) {
                    window.goForward();
                }
                break;
            }
            case 1219:
                if (msg.obj instanceof WebWindow) {
                    destroyWindow(mWindowMgr.indexOfWindow((WebWindow) msg.obj));
                }
                break;
            case 1150:
                destroyWindow(mWindowMgr.getActiveIndex());
                break;
            case 1221:
                openHelpPage();
                break;
            case 1364: {
                android.view.View view = (android.view.View) msg.obj;
                WebWindow window = getCurrentWindow();
                if (window != null && view.getParent() != window.getContainer()) {
                    if (view.getParent() != null) {
                        ((android.view.ViewGroup) view.getParent()).removeView(view);
                    }
                    window.getContainer().addView(view);
                }
                break;
            }
            case 1224:
            case 1225:
                showBookmarkHistory(msg.what == 1224 ? 0 : 1);
                break;
            case 1574: {
                // The script runs in the tab it was made for, while that tab still shows the url.
                java.util.Map map = (java.util.Map) msg.obj;
                WebWindow window = findWindowById(((Integer) map.get("windowID")).intValue());
                if (window != null && TextUtils.equals((String) map.get("url"), window.getCurrentUrl())) {
                    window.getWebContainer().loadUrl((String) map.get("js"));
                }
                break;
            }
            case 1575: {
                // The script calls the bridge as the page object QvodSniffer: every tab gets it.
                this.sniffBridge = msg.obj;
                ArrayList windows = getAllWindows();
                for (int i = 0; i < windows.size(); i++) {
                    ((WebWindow) windows.get(i)).getWebContainer().addJavascriptInterface(msg.obj, "QvodSniffer");
                }
                break;
            }
            case 1588:
            case 1589:
            case 1590: {
                java.util.Map map = (java.util.Map) msg.obj;
                FeatureKey key = (FeatureKey) map.get("ACCESS_KEY");
                WebWindow window = getActiveWindow();
                if (msg.what == 1590) {
                    return Boolean.valueOf(window != null && window.getTitleBar2().isShowingWindow(key));
                } else if (window != null && msg.what == 1588) {
                    window.getTitleBar2().showWindowContent((android.view.View) map.get("CONTENT_VIEW"),
                            (android.widget.FrameLayout.LayoutParams) map.get("LAYOUT_PARAMS"), key,
                            ((Boolean) map.get("ANIMATED")).booleanValue(), (Runnable) map.get("CALLBACK"));
                } else if (window != null) {
                    window.getTitleBar2().hideWindowContent(key, false);
                }
                break;
            }
            case 1565: {
                Object[] entry = (Object[]) msg.obj;
                WebWindow window = findWindowById(((Integer) entry[2]).intValue());
                if (window != null) {
                    window.getTitleBar2().showWindowContent((android.view.View) entry[3],
                            new android.widget.FrameLayout.LayoutParams(-2, -1), FeatureKey.GodComments, false, null);
                }
                break;
            }
            case 1263: {
                WebWindow window = getCurrentWindow();
                if (window != null) {
                    window.addBanner(window.getMenuItem(Utilities.nextId()).setMessage((CharSequence) msg.obj)
                            .setListener(new DialogOkMessageListener(this)).build());
                }
                break;
            }
            case 1318: {
                // The page names the url and title that its tab shows.
                android.os.Bundle bundle = (android.os.Bundle) msg.obj;
                WebWindow window = getActiveWindow();
                if (window != null && bundle != null) {
                    window.getTitleBarModel().setUrl(bundle.getString("url"));
                    window.setPageTitle(bundle.getString("title"));
                }
                break;
            }
            case 1505:
            case 1506:
                if (msg.obj instanceof AddonRecommendation) {
                    showAddonBanner((AddonRecommendation) msg.obj, msg.what == 1506);
                }
                break;
            default:
                return PageCommands.handle(this, msg);
        }
        return null;
    }

    /**
     * An intent's request (IntentHandler), by its type: 0 opens its URL, 1 searches its words, 2
     * hands what another app sent to the share panel, 3 shows the page it carries. The invoked
     * features open through their own message: 4 the novel bookshelf, 5 the address or search
     * window, 7 the downloads, 9 the home page.
     */
    private void handleIntentRequest(IntentRequest request) {
        String content = request.getContent();
        switch (request.getType()) {
            case 0:
                navigateTo(content);
                break;
            case 1:
                if (!TextUtils.isEmpty(content)) {
                    // the default engine's search URL; without one the words load as typed ones do
                    String url = SmartUriModel.getDefaultSearchUrl(content);
                    navigateTo(TextUtils.isEmpty(url) ? content : url);
                }
                break;
            case 2: {
                java.util.Vector keys = request.getKeys();
                java.util.Vector values = request.getValues();
                com.uc.browser.share.ShareContentUtil share = com.uc.browser.share.ShareContentUtil.obtain();
                for (int i = 0; i < keys.size(); i++) {
                    String value = (String) values.get(i);
                    if ("title".equals(keys.get(i))) {
                        share.setTitle(value);
                    } else if ("url".equals(keys.get(i))) {
                        share.setUrl(value);
                    } else if ("content".equals(keys.get(i))) {
                        share.setContent(value);
                    } else if ("file".equals(keys.get(i))) {
                        share.setImagePath(value).setMimeType("image/*");
                    }
                }
                sendMessage(1126, 0, 0, share.buildIntent());
                break;
            }
            case 3: {
                WebWindow window = getActiveWindow();
                if (window != null && content != null) {
                    window.setHomeFlag(false);
                    window.getWebContainer().loadUrlWithParams(null, content, "text/html", "utf-8", null);
                }
                break;
            }
            case 4:
                sendMessage(1623);
                break;
            case 5:
                if ("search".equals(request.getParams().get("windowType"))) {
                    sendMessage(1032);
                } else {
                    sendMessage(1030, 0, 0, getCurrentUrl());
                }
                break;
            case 7:
                sendMessage(1112, 0, 0);
                break;
            case 9:
                sendMessage(1204);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the bookmarks and history tabs with the tab asked for selected.
     */
    private void showBookmarkHistory(int tab) {
        BookmarkLoader bookmarkLoader = (BookmarkLoader) getChildItem(68);
        if (this.bookmarkContainer == null) {
            // the tab's sync state follows the account: signed in, it starts logged in
            bookmarkLoader.registerAccountListener();
            HistoryPanel historyPanel = (HistoryPanel) getChildItem(71);
            this.bookmarkContainer = new BookmarkContainer(mContext, this);
            this.bookmarkContainer.setTag("BookmarkHistoryWindow");
            this.bookmarkContainer.addTab(bookmarkLoader.getContentView());
            this.bookmarkContainer.addTab(historyPanel.createPanel());
        }
        // each opening lists the stored bookmarks of the folder shown, signed in or not
        bookmarkLoader.refreshList();
        this.bookmarkContainer.selectTab(tab);
        this.bookmarkContainer.onLayerReady();
        mWindowMgr.pushWindow(this.bookmarkContainer, true);
    }

    /**
     * The recommendation banner of the tab shown: its detail link and download (1505), or the
     * install of the APK already downloaded (1506).
     */
    private void showAddonBanner(AddonRecommendation info, boolean install) {
        WebWindow window = getCurrentWindow();
        if (window == null) {
            return;
        }
        BannerBuilder builder = window.getMenuItem(Utilities.nextId());
        if (install) {
            builder.setMessage(info.installDetail);
            builder.setButtonText(ResourceProvider.getString(653));
            builder.setListener(new WifiAutoCallback(this, info));
        } else {
            builder.setMessage(info.downDetail);
            builder.setLinkText(ResourceProvider.getString(1264));
            builder.setButtonText(ResourceProvider.getString(1281));
            builder.setListener(new AddonActionCallback(this, info));
        }
        window.addBanner(builder.build());
    }

    /**
     * The user closed the recommendation banner: the banner manager has already taken it away and
     * the callback has counted it, so the controller keeps nothing more of it.
     */
    final void handleAddonBannerClosed() {
    }

    /** The recommendation's detail link opens in the tab. */
    final void triggerAddonEvent(String url) {
        if (url != null) {
            LoadUrlParams params = new LoadUrlParams();
            params.url = url;
            loadUrl(params);
        }
    }

    /**
     * The share server's page ("url_share") for a tab's title and url; null while no server is
     * set.
     */
    public static String buildSearchUrl(String title, String url) {
        String server = SettingModel.getServerUrl("url_share");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server + (server.indexOf('?') < 0 ? "?" : "&") + "type=fetion&title="
                + URLEncoder.encode(title) + "&url=" + URLEncoder.encode(url);
    }

    /**
     * The first tab, opened on the home page; also when every tab was closed and only the manager's
     * last, closed stack is left.
     */
    private void createMainWindow() {
        WebWindow active = getActiveWindow();
        if (active == null || this.windowList.indexOf(active.getTitleBarModel()) < 0) {
            WebWindow window = newWindow(this, this.windowList.getCount());
            mWindowMgr.insertWindow(window, -1);
            window.onWindowSelected();
        }
        this.mainWindowBuilt = true;
        if (this.pendingUrl != null) {
            LoadUrlParams params = this.pendingUrl;
            this.pendingUrl = null;
            loadUrl(params);
        }
    }

    /**
     * Loads in a new tab when the caller asks for one and there is room, else in the active tab.
     * A window opened over the tab (bookmarks, settings...) is closed first.
     */
    private void loadUrl(LoadUrlParams params) {
        if (params.url == null) {
            return;
        }
        boolean wantsNew = params.newWindow || params.openInNewWindow || params.isNewWindow || params.forceNewWindow;
        WebWindow window = getActiveWindow();
        if (window == null && !this.mainWindowBuilt) {
            this.pendingUrl = params;
            return;
        }
        if (window == null || (wantsNew && !params.reuseWindow && !mWindowMgr.hasManyWindows())) {
            window = createWindow(this, params);
        } else {
            mWindowMgr.popToRootWindow(false);
        }
        window.loadUrlWithInfo(params.url, params);
    }

    /** The tab's entry goes into the window list at the tab's place among the tabs (index). */
    private static WebWindow newWindow(WebWindowController controller, int index) {
        WindowItem item = new WindowItem(controller.windowList);
        item.setTabId(nextTabId++);
        controller.windowList.insertWindow(index, item);
        WebWindow window = new WebWindow(mContext, controller, item);
        // The engine's page callbacks (title, progress...) reach the tab through its handler.
        WebViewEventHandler handler = new WebViewEventHandler(controller);
        handler.setCurrentTab(window);
        window.getWebContainer().setTabListener(handler);
        window.getTitleBar2().getContentView().setListener(controller);
        HistoryPreviewListener preview = new HistoryPreviewListener(controller);
        preview.setCurrentTab(window);
        window.getWebContainer().setDownloadListener(preview);
        if (controller.sniffBridge != null) {
            window.getWebContainer().addJavascriptInterface(controller.sniffBridge, "QvodSniffer");
        }
        return window;
    }

    /**
     * Opens a new tab after the active one, or at the end without switching to it when the
     * caller asks for a background tab.
     */
    public static WebWindow createWindow(WebWindowController controller, LoadUrlParams params) {
        boolean background = params != null && (params.isBackground || params.background || params.inBackground);
        WebWindow window = newWindow(controller, background ? controller.windowList.getCount() : mWindowMgr.getActiveIndex() + 1);
        if (background) {
            mWindowMgr.containsWindow(window);
        } else {
            mWindowMgr.insertWindow(window, mWindowMgr.getActiveIndex() + 1);
            window.onWindowSelected();
        }
        controller.tabEvents.onProgressChanged(window.getTitleBarModel().getTabId(), background);
        return window;
    }

    /**
     * Closes the tab at index; the last tab is not closed.
     */
    public final void destroyWindow(int index) {
        if (index < 0 || mWindowMgr.getWindowCount() <= 1) {
            return;
        }
        BaseWindow window = mWindowMgr.getWindowAt(index);
        if (window instanceof WebWindow) {
            WebWindow webWindow = (WebWindow) window;
            int item = this.windowList.indexOf(webWindow.getTitleBarModel());
            if (item >= 0) {
                this.windowList.removeWindow(item);
            }
            mWindowMgr.hasWindowAt(index);
            webWindow.destroyWindow();
            this.tabEvents.onProgress(webWindow.getTitleBarModel().getTabId());
            WebWindow active = getActiveWindow();
            if (active != null) {
                active.onWindowSelected();
            }
        }
    }

    /**
     * Closes every tab and opens a fresh one on the home page.
     */
    public final void destroyAllWindows() {
        for (int i = mWindowMgr.getWindowCount() - 1; i >= 0; i--) {
            BaseWindow window = mWindowMgr.getWindowAt(i);
            mWindowMgr.hasWindowAt(i);
            if (window instanceof WebWindow) {
                int item = this.windowList.indexOf(((WebWindow) window).getTitleBarModel());
                if (item >= 0) {
                    this.windowList.removeWindow(item);
                }
                ((WebWindow) window).destroyWindow();
            }
        }
        createMainWindow();
        // the manager keeps its last stack until another is in: the closed tab's stack goes now
        mWindowMgr.hasWindowAt(0);
    }

    /**
     * A tab's window button: the window list panel (panel 2) over the tabs' window list, through
     * its forwarding listener.
     */
    final void showWindowList() {
        if (mPanelManager.getPanel(2) == null) {
            ((MultiWindowPanel) mPanelManager.getOrCreatePanel(2, new WindowPanelListener(this)))
                    .setModel(new MultiWindowAdapter(mContext, this.windowList));
        }
        mPanelManager.togglePanel(2, true);
    }

    /** The window list's new-window button (WindowPanelListener.onNewWindow): a tab on the home page. */
    public final void onWindowListChanged() {
        createWindow(this, null);
    }

    /** The window list's cloud-sync button (WindowPanelListener.onCloudSync); the panel keeps it hidden. */
    public final void onNewWindow() {
    }

    /** The window list's no-trace button (WindowPanelListener.onIncognitoToggle) turns no-trace mode over. */
    public final void onCloseAllWindows() {
        clearBrowsingData(true, SettingModel.getBooleanValueByKey("IsNoFootmark"), false);
    }

    public final void onWindowClosed(int index) {
        destroyWindow(index);
    }

    public final void onWindowSelected(int index) {
        if (index >= 0 && index < mWindowMgr.getWindowCount()) {
            mWindowMgr.selectWindow(index);
            WebWindow window = getActiveWindow();
            if (window != null) {
                window.onWindowSelected();
            }
        }
    }

    /**
     * The tab shown now, or null when another window is opened over it.
     */
    public static WebWindow getCurrentWindow() {
        if (mWindowMgr == null) {
            return null;
        }
        BaseWindow window = mWindowMgr.getCurrentWindow();
        return window instanceof WebWindow ? (WebWindow) window : null;
    }

    /**
     * The tab of the current stack, even while another window is opened over it.
     */
    public static WebWindow getActiveWindow() {
        if (mWindowMgr == null || mWindowMgr.getWindowCount() == 0) {
            return null;
        }
        BaseWindow window = mWindowMgr.getWindowAt(mWindowMgr.getActiveIndex());
        return window instanceof WebWindow ? (WebWindow) window : null;
    }

    public final WebWindow getCurrentWebWindow() {
        return getActiveWindow();
    }

    public static String getCurrentUrl() {
        WebWindow window = getActiveWindow();
        return window == null ? null : window.getCurrentUrl();
    }

    public static ArrayList getAllWindows() {
        ArrayList list = new ArrayList();
        if (mWindowMgr != null) {
            for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
                BaseWindow window = mWindowMgr.getWindowAt(i);
                if (window instanceof WebWindow) {
                    list.add(window);
                }
            }
        }
        return list;
    }

    public static WebWindow findWindowById(int tabId) {
        ArrayList windows = getAllWindows();
        for (int i = 0; i < windows.size(); i++) {
            WebWindow window = (WebWindow) windows.get(i);
            if (window.getTitleBarModel().getTabId() == tabId) {
                return window;
            }
        }
        return null;
    }

    public final WindowList getWindowList() {
        return this.windowList;
    }

    /**
     * The page dialogs and prompts (security, script, choice, file and tip dialogs) of the tabs.
     */
    public final WebWindowDialogs getReadModeGuide() {
        if (this.dialogs == null) {
            this.dialogs = new WebWindowDialogs(mContext, this);
        }
        return this.dialogs;
    }

    final boolean sendMessage(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2, null);
    }

    /** Shows the tab; a security warning's "go to the page" comes here. */
    final void activateWindow(WebWindow window) {
        onWindowSelected(mWindowMgr.indexOfWindow(window));
    }

    /**
     * The no-trace dialog's yes: the first box turns no-trace mode over from noFootmark, the second
     * clears the tabs' back and forward history.
     */
    static void clearBrowsingData(boolean toggle, boolean noFootmark, boolean clearHistory) {
        if (toggle) {
            SettingModel.setValueByKey("IsNoFootmark", noFootmark ? "0" : "1");
        }
        if (clearHistory) {
            ArrayList windows = getAllWindows();
            for (int i = 0; i < windows.size(); i++) {
                WebWindowApi container = ((WebWindow) windows.get(i)).getWebContainer();
                if (container != null) {
                    container.clearHistory();
                }
            }
        }
    }

    /** The secure proxy was turned on from the Wi-Fi prompt: the tab loads again through it. */
    static void onProxySecurityEnabled() {
        WebWindow window = getActiveWindow();
        if (window != null) {
            window.reload();
        }
    }

    /** Sends message id with no arguments. */
    static void sendEventId(int id) {
        mDispatcher.sendMessage(id);
    }

    static void postMessage(Message msg) {
        mDispatcher.sendMessage(msg);
    }

    /** Puts text on the system clipboard. */
    static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Opens url in the current tab, showing title until the page gives its own. */
    static void openUrlWithTitle(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        params.title = title;
        mDispatcher.sendMessage(1140, 0, 0, params);
    }

    /** Opens a local file in the current tab. */
    static void openFilePath(String path) {
        openUrlWithTitle("file://" + path, null);
    }

    /**
     * The engine's callbacks that WebViewEventHandler hands on and that no part of the tree
     * handles yet: they are taken and dropped here.
     */
    static void applyStatsMap(HashMap stats) {
    }

    static void addDownloadTask(DownloadTaskInfo info) {
    }

    static void sendBooleanMessage(boolean value) {
    }

    /** An image of the page, saved at path, goes to the share preview (1407); local shares it on the device. */
    static void shareImage(boolean local, String path) {
        mDispatcher.sendMessage(1407, local ? 1 : 0, 0, path);
    }

    static void updateWindowVisibility(WebWindow window, long current, long max) {
    }

    static void updateIcons(HashMap icons) {
    }

    static void dispatchPluginRequest(WebWindowApi view, String message, String defaultValue) {
    }

    /** Whether loading url must stop; nothing stops it. */
    static boolean dispatchPluginAbort(WebWindowApi view, String url) {
        return false;
    }

    static void dispatchPluginAction(WebWindowApi view, String url, String formData, String handler) {
    }

    static void dispatchPluginActionAlt(WebWindowApi view, String url, String formData, String handler) {
    }

    static void addPluginStats(String packageName, String total) {
    }

    static void addVideoPluginStats(String url) {
    }

    /**
     * The page's file chooser: the upload handler (1068) picks the source by the accepted types
     * (key) and whether the page asks for capture (notify), and answers through callback.
     */
    static void postUploadRequest(Toggleable callback, int key, boolean notify) {
        Message msg = Message.obtain();
        msg.what = 1068;
        msg.obj = callback;
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putByte("upload_type", (byte) key);
        bundle.putByte("upload_exta_type", (byte) (notify ? 1 : 0));
        msg.setData(bundle);
        mDispatcher.sendMessage(msg);
    }

    static void dispatchResourceEvent(CallbackForwarder forwarder, int key) {
    }

    static void dispatchPluginClickPay(WebWindowApi view, String realm, String account) {
    }

    static void handleFavoRec(String rule, String url) {
    }

    static void handleScrollProgress(int progress, WebWindow window) {
    }

    static void sendPageMessage(String title, String url) {
    }

    static void sendMessageWithInfo(int info) {
    }

    static void sendThreeStringMessage(String title, String url, String source) {
    }

    /**
     * A picture of the page that the engine hands to picture mode (showPicture): the picture view
     * (1215) adds it to its channel.
     */
    static void dispatchPicView(Bitmap icon, String url, int channelId, int sequence) {
        mDispatcher.sendMessage(1215, 0, 0, new com.uc.browser.picview.PhotoInfo(icon, url, channelId, sequence, 0));
    }

    static void sendFunStatsEvent(Toggleable callback) {
    }

    static void sendFunStatsEventWithArgs(Toggleable callback, String[] keys) {
    }

    static void reportLoadingState(int a, int b, int c, double d, int e) {
    }

    static void applyClientState(ClientStateFlags flags) {
    }

    static void notifyPageReady() {
    }

    /**
     * Where the title bar's address field is centred (ViewCenterRunnable); nothing in the tree
     * reads it.
     */
    static void updateAnchorX(WebWindowController controller, int x) {
    }

    final void handleDownloadMode(String url, boolean enabled) {
    }

    /**
     * The page has count pictures and its site reads best in picture mode: the tab shows the
     * picture-mode tip, whose button enters picture mode (PicturePromptListener). A tip the user
     * closed stays closed.
     */
    final void showPictureModeTip(int count) {
        WebWindow window = getCurrentWindow();
        if (window == null || count <= 0 || this.mPictureTipClosed || window.isCommentFlag()) {
            return;
        }
        window.setCommentFlag(true);
        window.addBanner(window.getMenuItem(PICTURE_TIP_ID).setMessage(ResourceProvider.getString(1542))
                .setButtonText(ResourceProvider.getString(653))
                .setListener(new PicturePromptListener(this, window)).build());
    }

    final void showAnimatedTip(boolean visible, DateTimeMode mode, double contentWidth) {
    }

    final void dispatchPageAction(WebWindow window, PopupInterceptInfo info) {
    }

    /**
     * A banner of url was clicked or closed (StatsActionCallback, after counting it). The tree
     * says no more of what follows, so nothing more is done.
     */
    static void handleBannerUrl(String url) {
    }

    /**
     * The download-mode prompt's last answer (0 taken or timed out, 3 dismissed) and when it was
     * given; SessionTimeoutThread resets the answer two hours later.
     */
    final void markAttempt(int state) {
        this.attemptState = state;
        this.lastAttemptTime = System.currentTimeMillis();
    }

    /**
     * The tab server that the addon SDK drives (BrowserController.clearPendingFlag).
     */
    public final AddonSdkHandle getAddonWindow() {
        return this.addonWindow;
    }

    public final void addFloatView(RemoteFloatView floatView) {
        if (!this.floatViews.contains(floatView)) {
            this.floatViews.add(floatView);
        }
    }

    public final void showFloatView(RemoteFloatView floatView) {
        this.floatViews.remove(floatView);
    }

    public final void hideFloatView(RemoteFloatView floatView) {
        if (!this.floatViews.contains(floatView)) {
            this.floatViews.add(floatView);
        }
    }

    public final boolean hasFloatView(RemoteFloatView floatView) {
        return this.floatViews.contains(floatView);
    }

    /**
     * Back hides the tab's full-screen view (video) when one covers it, else goes back in the
     * tab's history; at its start it asks to exit (1232). Menu opens the main menu panel
     * (panel 0), or closes it when open.
     */
    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getCurrentWindow() != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                WebWindow window = getCurrentWindow();
                // only a full-screen view keeps the tab's display mode from switching
                if (!window.isDisplayModeSwitchable()) {
                    window.hideCustomView();
                } else if (window.canGoBackNow()) {
                    window.goBack();
                } else {
                    sendMessage(1232);
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && getCurrentWindow() != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                toggleMainMenu();
            }
            return true;
        }
        return super.onWindowKeyEvent(keyCode, event);
    }

    /** The main menu panel (panel 0), opened by the menu key and a tab's menu button, or closed when open. */
    final void toggleMainMenu() {
        mPanelManager.getFirstPanel(this);
        mPanelManager.togglePanel(0, true);
    }

    /**
     * Enters or leaves full screen (the main menu's items 10008/10009, the tab's floating
     * full-screen button): the menu item swaps, and the tab's floating button follows.
     */
    final void setFullScreen(boolean fullScreen) {
        SettingModel.setFullScreenMode(fullScreen);
        if (fullScreen) {
            mDeviceMgr.enterFullScreen();
        } else {
            mDeviceMgr.exitFullScreen();
        }
        mPanelManager.getFirstPanel(this).postDelayedTransition(!fullScreen);
        WebWindow window = getActiveWindow();
        if (window != null) {
            ((WebWindowToolbar) window.getUpperLayer()).updateFullScreenButton();
        }
    }

    /**
     * An item of the main menu panel (panel 0, BrowserMenuPanel); the panel has closed itself.
     */
    @Override
    public void onToolbarAction(MenuItemView item) {
        BrowserMenuPanel panel = mPanelManager.getFirstPanel(this);
        WebWindow window = getActiveWindow();
        int id = item.getItemId();
        switch (id) {
            case 10001:
                addBookmarkManually();
                break;
            case 10002:
                showBookmarkHistory(0);
                break;
            case 10003:
                if (window != null) {
                    window.reload();
                }
                break;
            case 10004:
            case 10005:
                // the skin module's theme switch: arg1 1 night, 0 day
                sendMessage(1082, id == 10004 ? 1 : 0, 0);
                panel.updateNightModeItem(id == 10004);
                break;
            case 10007:
                sendMessage(1112, 0, 0);
                break;
            case 10008:
            case 10009:
                setFullScreen(id == 10008);
                break;
            case 10010:
                sendMessage(1232);
                break;
            case 10011:
                sendMessage(1049);
                break;
            case 10013:
            case 10014:
                // LayoutStyle "1" zoom mode, "2" fit to screen
                SettingModel.setValueByKey("LayoutStyle", id == 10013 ? "2" : "1");
                panel.updateZoomModeItem(id == 10014);
                break;
            case 10015:
                getReadModeGuide().showListDialog();
                break;
            case 10016:
            case 10017:
                SmartNoImageModel.switchImageMode(id == 10017);
                panel.updateImageModeItem(id == 10017);
                break;
            case 10018:
                getReadModeGuide().showAlertDialog();
                break;
            case 10021:
                getReadModeGuide().showBrightnessDialog();
                break;
            case 10023:
                if (window != null) {
                    window.getWebContainer().showFindPanel();
                    // the find dialog: its Yes finds the text typed on the page
                    getReadModeGuide().showGuidePrompt();
                }
                break;
            default:
                break;
        }
    }

    /** Banner ids: the network request banner and the download-mode banner (WebWindowCallbacks). */
    static final int REQUEST_ID = Utilities.nextId();
    static final int sModeDownload = Utilities.nextId();
    /** The picture-mode tip's banner id. */
    static final int PICTURE_TIP_ID = Utilities.nextId();
    /** 3 while the network request banner is shown. */
    int mNetState;
    /** Set once a read-mode site has been counted (WebWindowCallbacks.onPageFinished2). */
    boolean needsRefresh;
    /** The app the reserve-token banner is for (CaisStatsCallback). */
    String mPendingAppId;
    /** Set when the user closed the picture-mode tip (PicturePromptListener). */
    boolean mPictureTipClosed;
    /** The add-ons' page events: a page starts and finishes. */
    final PageEvents adapter = new PageEvents();
    /** The add-ons' tab events: a tab opens and closes. */
    private final TabEventDispatcher tabEvents = new TabEventDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The rating prompts waiting for a web page to show on (RatingPromptController). */
    private final ArrayList ratingListeners = new ArrayList();

    /** Hands the page records to the add-ons' page-event dispatcher. */
    static final class PageEvents {
        private final RecommendController recommender = new RecommendController();
        private final PageEventDispatcher dispatcher = new PageEventDispatcher(this.recommender);

        PageEvents() {
            // its recommendation banners (1505, 1506) go out through the message dispatcher
            this.recommender.setPageWindow(mDispatcher);
        }

        final void submit(PageLoadRecord record) {
            AddonBookmarkAdapter result = new AddonBookmarkAdapter();
            result.url = record.pageUrl;
            try {
                result.code = Integer.parseInt(record.httpCode);
            } catch (NumberFormatException e) {
                result.code = 0;
            }
            result.status = record.status;
            result.extra = record.error;
            this.dispatcher.onSuccess(result);
        }

        final void submitPage(int tabId, String url) {
            this.dispatcher.onFailed(tabId, url);
        }
    }

    final Handler getHandler() {
        return this.handler;
    }

    /** A visit to record in history (1043): title and url. */
    static void sendTwoStringMessage(String title, String url) {
        mDispatcher.sendMessage(1043, 0, 0, new String[] {title, url});
    }

    /** A history record to update (1043): its title, url and new title. */
    static void sendThreeStringMessageAlt(String title, String url, String newTitle) {
        mDispatcher.sendMessage(1043, 0, 0, new String[] {title, url, newTitle});
    }

    /** A url the page asked for opens in the current tab. */
    final void navigateTo(String url) {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        loadUrl(params);
    }

    final void dispatchUcwebUrl(String url) {
        navigateTo(url);
    }

    final void dispatchPageRequest(LoadUrlParams params) {
        loadUrl(params);
    }

    /** Bookmarks the current tab's page silently (1038) or through the add dialog (1037). */
    static void addBookmark() {
        WebWindow window = getCurrentWindow();
        if (window != null) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("title", window.getWebTitle());
            bundle.putString("url", window.getCurrentUrl());
            mDispatcher.sendMessage(1038, 0, 0, bundle);
        }
    }

    static void addBookmarkManually() {
        WebWindow window = getCurrentWindow();
        if (window != null) {
            String title = window.getWebTitle(), url = window.getCurrentUrl();
            mDispatcher.sendMessage(1037, 0, 0, new String[] {title == null ? "" : title, url == null ? "" : url});
        }
    }

    /** The "IsNoFootmark" (no history) setting is turned on (FootmarkDialogListener). */
    final void toggleNoFootmark() {
        SettingModel.setValueByKey("IsNoFootmark", SettingModel.VALUE_TRUE);
    }

    final void addListener(RatingPromptController listener) {
        if (!this.ratingListeners.contains(listener)) {
            this.ratingListeners.add(listener);
        }
    }

    final void removeListener(RatingPromptController listener) {
        this.ratingListeners.remove(listener);
    }

    /** The rating prompt shows over a web page, not over the home page. */
    final boolean isCurrentWindowEligible() {
        WebWindow window = getCurrentWindow();
        return window != null && !window.isHomePage();
    }

    /** How often the picture-mode tip was closed (PicturePromptListener). */
    static long getPictureTipCount() {
        return SettingFlags.getLongValue("878e6e042490028f2665ced53e45c0de");
    }

    /** The tabs' urls by tab id, then under 999 the current tab's index (RecentUpdateTask). */
    static void applyPrefsMap(HashMap states) {
        ArrayList windows = getAllWindows();
        WebWindow current = getCurrentWindow();
        for (int i = 0; i < windows.size(); i++) {
            WebWindow window = (WebWindow) windows.get(i);
            states.put(Integer.valueOf(window.getTitleBarModel().getTabId()), window.getCurrentUrl());
        }
        states.put(Integer.valueOf(999), String.valueOf(windows.indexOf(current)));
    }

    /*
     * Callers in the tree with nothing that tells what they do: taken and dropped.
     */
    static void resetErrorState() {
    }

    static void postMessageWithText(String url, int tabId) {
    }

    static void addStats(String url, boolean tabsHidden, boolean webTabOpen, boolean secure, boolean blocked) {
    }

    /**
     * A page read ahead opened in its tab: the video sniffer makes its script for the page (1558),
     * which then runs in that tab (1574).
     */
    static void injectVideoScript(WebWindowApi api, String url) {
        ArrayList windows = getAllWindows();
        for (int i = 0; i < windows.size(); i++) {
            WebWindow window = (WebWindow) windows.get(i);
            if (window.getWebContainer().getWebView() == api.getWebView()) {
                HashMap map = new HashMap();
                map.put("windowID", Integer.valueOf(window.getTitleBarModel().getTabId()));
                map.put("curUrl", window.getCurrentUrl());
                map.put("url", url);
                map.put("title", api.getTitle());
                mDispatcher.sendMessage(1558, 0, 0, map);
            }
        }
    }

    static void releaseResources() {
    }

    /**
     * A page's Alipay order (the engine's onAlipayOrder): the payment handler (1193) pays it from
     * the activity, with the page that asked as its callback.
     */
    static void dispatchUrlEvent(String event) {
        if (event != null) {
            String url = getCurrentUrl();
            mDispatcher.sendMessage(1193, 0, 0, new Object[] {mContext, event, url == null ? "" : url});
        }
    }

    static void sendPrefsMap(HashMap map) {
    }

    static void saveFoxyParams(Vector params) {
    }

    /** The page's ext: command (shouldOverrideCommand) goes to the ext: router, as other pages' do. */
    static void handleExtCommand(WebWindow window, String url) {
        new com.uc.browser.netprompt.UrlHandler(null).handleUrl(window, url, mContext, 1);
    }

    static void handleContainer(WebWindowApi api) {
    }

    static void addHttpsSafeUrl(String url, int level) {
    }

    /** The page's shell command (handleJsCommand: function, page url, arguments) and its answer. */
    static String invokeShellCommand(String command, String arg, String[] args) {
        return com.uc.util.ShellCommandHandler.getInstance().handleCommand(command, args, arg);
    }

    static void updateNotification(int type) {
    }

    final void handleLoadType(ResourceLoadSource source, WebWindow window) {
    }

    final void loadWebPage(WebWindowApi api, String url) {
    }

    final void dispatchUrl(int viewHash, String url) {
    }

    /** ext:lp:lp_help, ext:help (1221): the help page that the settings name opens in the current tab. */
    final void openHelpPage() {
        navigateTo(SettingModel.getValueByKey(com.MelvaLor.model.SettingKeysDef.HELP_PAGE_PATH));
    }

    final void showAirplaneToggleDialog() {
    }

    final void showNetworkToggleDialog() {
    }

    final void showAdvFilterPrompt() {
    }

    /** A page finished: the tab's url goes into the opened-pages file that crash reports read. */
    final void onLoadUrl(WebWindow window, String url, String savedPath) {
        PageStateManager.getInstance(this).putPageState(window.getTitleBarModel().getTabId(), url);
    }

    final void releasePanel(WebWindow window) {
    }

    final void onFinishLoading() {
    }

    final void handleMediaUrl(String url) {
    }

    final void refreshWindows() {
    }

    final void dispatchRectChange() {
    }

    final void showRateDialog() {
    }

    final void restoreWindowState(android.os.Bundle state) {
    }

    /** The current page becomes a start-page (launcher) link: 1323, as the bookmark and history lists add one. */
    static void addQuickLink() {
        WebWindow window = getCurrentWindow();
        if (window != null) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("title", window.getWebTitle());
            bundle.putString("url", window.getCurrentUrl());
            bundle.putInt("id", -1);
            mDispatcher.sendMessage(1323, 0, 0, bundle);
        }
    }

    static void removeNavi() {
    }

    /** SEND_DESKTOP: a home-screen shortcut to the current page (1044, the bookmark module's shortcut). */
    static void shareCurrentPage2() {
        WebWindow window = getCurrentWindow();
        if (window != null) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("title", window.getWebTitle());
            bundle.putString("url", window.getCurrentUrl());
            bundle.putBoolean("isWebAppShortCut", false);
            mDispatcher.sendMessage(1044, 0, 0, bundle);
        }
    }

    /** REMOVE_BOOKMARK: the current page's bookmark is deleted by its url. */
    static void deleteBookmark() {
        WebWindow window = getCurrentWindow();
        if (window != null) {
            com.MelvaLor.model.BookmarkModel.delBookmark(window.getCurrentUrl());
        }
    }

    static void applyWindowFlag(WebWindowController controller, boolean flag) {
    }

    static void afterRefresh(WebWindowController controller) {
    }

    static void handleUpdate(WebWindowController controller) {
    }

    static void onBarOverlayHidden() {
    }

    static void openBrowserReserveCangzhuToken(String appId) {
    }

    static void notifyEvent(long remainingMillis) {
    }

    static void sendAdvisePage() {
    }

    /**
     * The tab's address bar (TabListener): once it has opened into the address box (state 0) the
     * address input window opens with the tab's URL, all selected after a long press; once it has
     * opened into the search box (state 2) the search window opens.
     */
    @Override
    public final void tabOperationFinish(int state, boolean keepEditing) {
        WebWindow window = getActiveWindow();
        if (state == 0 && window != null) {
            mDispatcher.sendMessage(1030, keepEditing ? 1001 : 0, 0, window.getCurrentUrl());
        }
    }

    @Override
    public final void searchOperationFinish(int state, boolean animationEnd) {
        if (state == 2) {
            mDispatcher.sendMessage(1032);
        }
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onHiding() {
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onShowing() {
    }

    @Override
    public final void onTabSwitch(int tabIndex, boolean isRefresh) {
    }

    @Override
    public final void onTabChange(int index, boolean isRefresh) {
    }

    @Override
    public final void tabCurrentStateAnimateBegan() {
    }

    @Override
    public final void tabDestStateAnimatedBeginBar() {
    }
}
