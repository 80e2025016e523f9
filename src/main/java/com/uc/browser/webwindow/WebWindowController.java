package com.uc.browser.webwindow;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.model.SettingModel;
import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.addon.recommend.AddonInfo2;
import com.uc.browser.bookmark.BookmarkContainer;
import com.uc.browser.bookmark.BookmarkLoader;
import com.uc.browser.history.HistoryPanel;
import com.uc.framework.BaseWindow;
import com.uc.framework.ExtendedWindowListener;
import com.uc.browser.intent.IntentRequest;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.PanelProxy;
import com.uc.framework.WindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.Utilities;
import com.uc.widget.banner.BannerBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The browser window controller that BrowserController.initModules creates. Each tab is a
 * WebWindow at the root of its own stack in the window manager (mWindowMgr); the tabs' entries are
 * kept in a WindowList. It builds the main window at start-up and handles the page commands: load
 * a URL, back, forward, reload, home, new, switch and close window.
 */
public class WebWindowController extends PanelProxy implements ExtendedWindowListener {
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
    /** The bookmarks and history tabs (1224, 1225), built once over modules 68 and 71. */
    private BookmarkContainer bookmarkContainer;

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
        // the ext: page commands (netprompt.UrlHandler) and shell.close_window
        registerMessage(1202);
        registerMessage(1204);
        registerMessage(1205);
        registerMessage(1206);
        registerMessage(1219);
        registerMessage(1150);
        // the bookmarks and history tabs (netprompt.UrlHandler, voice commands)
        registerMessage(1224);
        registerMessage(1225);
        // add-on recommendation banners (recommend.RecommendController)
        registerMessage(1505);
        registerMessage(1506);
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
            case 1105: {
                // An intent's request (IntentHandler): type 0 opens its URL in the current window.
                IntentRequest request = (IntentRequest) msg.obj;
                if (request != null && request.getType() == 0 && request.getContent() != null) {
                    LoadUrlParams params = new LoadUrlParams();
                    params.url = request.getContent();
                    loadUrl(params);
                }
                break;
            }
            case 1140:
            case 1141:
                if (msg.obj instanceof LoadUrlParams) {
                    loadUrl((LoadUrlParams) msg.obj);
                }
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
            case 1224:
            case 1225:
                showBookmarkHistory(msg.what == 1224 ? 0 : 1);
                break;
            case 1505:
            case 1506:
                if (msg.obj instanceof AddonInfo2) {
                    showAddonBanner((AddonInfo2) msg.obj, msg.what == 1506);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Pushes the bookmarks and history tabs with the tab asked for selected.
     */
    private void showBookmarkHistory(int tab) {
        if (this.bookmarkContainer == null) {
            BookmarkLoader bookmarkLoader = (BookmarkLoader) getChildItem(68);
            HistoryPanel historyPanel = (HistoryPanel) getChildItem(71);
            this.bookmarkContainer = new BookmarkContainer(mContext, this);
            this.bookmarkContainer.setTag("BookmarkHistoryWindow");
            this.bookmarkContainer.addTab(bookmarkLoader.getContentView());
            this.bookmarkContainer.addTab(historyPanel.createPanel());
        }
        this.bookmarkContainer.selectTab(tab);
        this.bookmarkContainer.onLayerReady();
        mWindowMgr.pushWindow(this.bookmarkContainer, true);
    }

    /**
     * The recommendation banner of the tab shown: its detail link and download (1505), or the
     * install of the APK already downloaded (1506).
     */
    private void showAddonBanner(AddonInfo2 info, boolean install) {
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
     * The first tab, opened on the home page.
     */
    private void createMainWindow() {
        if (getActiveWindow() == null) {
            WebWindow window = newWindow(this);
            mWindowMgr.insertWindow(window, -1);
            window.onWindowSelected();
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
        if (window == null || (wantsNew && !params.reuseWindow && !mWindowMgr.hasManyWindows())) {
            window = createWindow(this, params);
        } else {
            mWindowMgr.popToRootWindow(false);
        }
        window.loadUrlWithInfo(params.url, params);
    }

    private static WebWindow newWindow(WebWindowController controller) {
        WindowItem item = new WindowItem(controller.windowList);
        item.setTabId(nextTabId++);
        controller.windowList.insertWindow(controller.windowList.getCount(), item);
        return new WebWindow(mContext, controller, item);
    }

    /**
     * Opens a new tab after the active one, or at the end without switching to it when the
     * caller asks for a background tab.
     */
    public static WebWindow createWindow(WebWindowController controller, LoadUrlParams params) {
        WebWindow window = newWindow(controller);
        boolean background = params != null && (params.isBackground || params.background || params.inBackground);
        if (background) {
            mWindowMgr.containsWindow(window);
        } else {
            mWindowMgr.insertWindow(window, mWindowMgr.getActiveIndex() + 1);
            window.onWindowSelected();
        }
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
     * Back goes back in the tab's history; at its start it asks to exit (1232).
     */
    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getCurrentWindow() != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                WebWindow window = getCurrentWindow();
                if (window.canGoBackNow()) {
                    window.goBack();
                } else {
                    sendMessage(1232);
                }
            }
            return true;
        }
        return super.onWindowKeyEvent(keyCode, event);
    }
}
