package com.uc.browser.webwindow;

import android.os.Message;
import android.view.KeyEvent;

import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;

import java.util.ArrayList;

/**
 * The browser window controller that BrowserController.initModules creates. Each tab is a
 * WebWindow at the root of its own stack in the window manager (mWindowMgr); the tabs' entries are
 * kept in a WindowList. It builds the main window at start-up and handles the page commands: load
 * a URL, back, forward, reload, home, new, switch and close window.
 */
public class WebWindowController extends DefaultWindowListener {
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

    public WebWindowController() {
        this.addonWindow = new RemoteTabCallbackAdapter(this);
        // build and lay out the main window
        registerMessage(1027);
        registerMessage(1028);
        registerMessage(1439);
        // load a URL (LoadUrlParams)
        registerMessage(1140);
        registerMessage(1141);
        // the ext: page commands (netprompt.UrlHandler) and shell.close_window
        registerMessage(1202);
        registerMessage(1204);
        registerMessage(1205);
        registerMessage(1206);
        registerMessage(1219);
        registerMessage(1150);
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
            default:
                break;
        }
        return null;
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
