/*
 * Serves tab requests from add-ons. Each tab command looks the tab up by id through the
 * controller, does nothing when no window matches, and otherwise forwards to the WebWindow or the
 * window manager. Calls that answer build a protocol argument, write it into a Bundle and pass it
 * to the remote IValueCallback, dropping RemoteException. toTabProperties is the shared converter
 * from a window to the TabProperties sent back.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.remote.protocol.CreateTabCallbackArg;
import com.uc.addon.sdk.remote.protocol.GetTabPropertiesCallbackArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.JSParam;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.addon.sdk.remote.protocol.TabProperties;
import com.uc.addon.sdk.remote.protocol.TabUpdateProperties;
import com.uc.framework.LoadUrlParams;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

final class RemoteTabCallbackAdapter implements AddonSdkHandle {
    final WebWindowController window;

    RemoteTabCallbackAdapter(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void reloadTab(int tab_id) {
        // findWindowById returns null for an id that matches no window, so this and the other tab
        // commands are no-ops for such an id.
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            tab.reload();
        }
    }

    @Override
    public final void stopTab(int tab_id) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            tab.stopLoading();
        }
    }

    @Override
    public final void zoomIn(int tab_id) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            tab.zoomIn();
        }
    }

    @Override
    public final void zoomOut(int tab_id) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            tab.zoomOut();
        }
    }

    @Override
    public final void updateTab(int tab_id, TabUpdateProperties properties) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            boolean update_url;
            // The parameters start from the tab's current URL and never request a new window; they
            // only take effect when a new URL is supplied.
            LoadUrlParams params = new LoadUrlParams();
            params.isNewWindow = false;
            params.url = tab.getCurrentUrl();
            if (tab_id == WebWindowController.getCurrentWindow().getProgressValue()) {
                update_url = true;
            } else {
                update_url = false;
            }
            params.isBackground = !update_url;
            if (properties.url != null) {
                // A tab showing the home page is marked pending before the new URL is loaded into
                // it.
                if (tab.isHomePage()) {
                    tab.markPendingHome();
                }
                params.url = properties.url;
                tab.loadUrlWithInfo(params.url, params);
            }
            // A null active property leaves selection alone, and selection only changes when the
            // requested state differs from update_url.
            if (properties.active != null) {
                boolean active = properties.active;
                if (update_url != active) {
                    int window_id = WebWindowController.mWindowMgr.indexOfWindow(tab);
                    if (!active) {
                        // Switch to the next tab, or to the previous one when this is the last
                        int next_id = window_id + 1;
                        if (next_id >= WebWindowController.mWindowMgr.getWindowCount()) {
                            next_id = window_id - 1;
                            if (next_id >= 0) {
                                window_id = next_id;
                            }
                        } else {
                            window_id = next_id;
                        }
                    }
                    // Example: deactivating index 2 of 3 windows selects index 1; deactivating the
                    // only window gives next 1, then previous -1, so window_id stays 0 and that
                    // window is selected again. Activating a window whose index is negative
                    // selects nothing.
                    if (window_id >= 0) {
                        this.window.onWindowSelected(window_id);
                    }
                }
            }
        }
    }

    @Override
    public final void removeTab(int tab_id) {
        WebWindow window = WebWindowController.findWindowById(tab_id);
        if (window != null) {
            // The window is destroyed by its position in the window manager, not by its id; a
            // negative index means the manager does not hold it and nothing is destroyed.
            int index = WebWindowController.mWindowMgr.indexOfWindow(window);
            if (index >= 0) {
                this.window.destroyWindow(index);
            }
        }
    }

    @Override
    public final void setCanGoForward(int tab_id, boolean status) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            // The add-on's page down: to the page end when status is set.
            tab.getWebContainer().handleBack(status);
        }
    }

    @Override
    public final void setCanGoBack(int tab_id, boolean status) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null) {
            // The add-on's page up: to the page top when status is set.
            tab.getWebContainer().enableDesktopMode(status);
        }
    }

    @Override
    public final void goForward(int tab_id) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        // Navigation runs only when the tab reports it can move that way now, so a request at
        // either end of history is ignored.
        if (tab != null && tab.canGoForwardNow()) {
            tab.goForward();
        }
    }

    @Override
    public final void goBack(int tab_id) {
        WebWindow tab = WebWindowController.findWindowById(tab_id);
        if (tab != null && tab.canGoBackNow()) {
            tab.goBack();
        }
    }

    @Override
    public final void createTab(String url, boolean active, IValueCallback callback) {
        // This becomes the background flag: it stays true unless the caller asked for an active
        // tab.
        boolean all_page_empty = true;
        // Reported id: -1 when no tab was made because the URL was null or createWindow returned
        // null, -2 when the window manager reports many windows, otherwise the new tab's id.
        int tab_id = -1;
        WebWindow tab;

        if (WebWindowController.mWindowMgr.hasManyWindows()) {
            tab_id = -2;
        } else {
            if (url != null) {
                LoadUrlParams params = new LoadUrlParams();
                params.url = url;
                params.isNewWindow = true;
                if (active) {
                    all_page_empty = false;
                }
                params.isBackground = all_page_empty;
                tab = WebWindowController.createWindow(this.window, params);
                // The target URL is set on the new tab before loading starts, and the id is read
                // from its title bar model afterwards.
                if (tab != null) {
                    tab.setTargetUrl(url);
                    tab.loadUrlWithInfo(url, params);
                    tab_id = tab.getTitleBarModel().getTabId();
                }
            }
        }
        // The callback is optional, but when given it gets an answer in every case, including the
        // -1 and -2 results.
        if (callback != null) {
            CreateTabCallbackArg arg = new CreateTabCallbackArg();
            arg.tabId = tab_id;
            Bundle bundle = new Bundle();
            arg.toBundle(bundle);
            try {
                // A failing remote call is dropped so it cannot propagate into the browser.
                callback.onReceiveValue(bundle);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public final void getTabProperties(Integer tab_id, IValueCallback callback) {
        WebWindow tab;

        // A null id asks for the current window instead of a lookup.
        if (tab_id == null) {
            tab = WebWindowController.getCurrentWindow();
        } else {
            tab = WebWindowController.findWindowById(tab_id.intValue());
        }
        GetTabPropertiesCallbackArg arg = new GetTabPropertiesCallbackArg();
        // When no tab matches, or the converter returns null, the Bundle is still sent with
        // properties left unset.
        if (tab != null) {
            TabProperties property = toTabProperties(tab);
            if (property != null) {
                arg.properties = property;
            }
        }
        Bundle bundle = new Bundle();
        arg.toBundle(bundle);
        try {
            callback.onReceiveValue(bundle);
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void executeScript(Integer tab_id, JSParam param) {
        if (param != null) {
            String script = param.script;
            if (!StringUtils.isEmpty(script)) {
                // Only scripts in the immediately invoked function form and with an explicit tab
                // id are run; any other request is dropped without an answer.
                if (script.startsWith("javascript:(function(){") && tab_id != null) {
                    WebWindow tab = WebWindowController.findWindowById(tab_id.intValue());
                    if (tab != null) {
                        String url = tab.getCurrentUrl();
                        // Scripts are refused on pages with an empty URL, on ext: pages and on
                        // local files under the app's data directory, so add-on scripts are not
                        // run in those internal pages.
                        if (StringUtils.isEmpty(url) || url.startsWith("ext:") || url.startsWith("file:///data/data/" + WebWindowController.mContext.getPackageName())) {
                            String err = "loadJavascript invalid in url = " + url;
                        } else {
                            LoadUrlParams params = new LoadUrlParams();
                            params.isNewWindow = false;
                            // The script runs by being loaded as a URL into the same tab.
                            tab.loadUrlWithInfo(script, params);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void getAllTabs(IValueCallback callback) {
        // Without a callback no windows are gathered at all.
        if (callback != null) {
            ArrayList<WebWindow> tabs = WebWindowController.getAllWindows();
            ArrayList<TabProperties> list = new ArrayList();
            Iterator i = tabs.iterator();
            while (i.hasNext()) {
                WebWindow one = (WebWindow)i.next();
                // Null windows and windows whose converter result is null are skipped, so the list
                // can be shorter than the window count.
                if (one != null) {
                    TabProperties property = toTabProperties(one);
                    if (property != null) {
                        list.add(property);
                    }
                }
            }
            SimpleArg arg = new SimpleArg();
            // The list travels in the SimpleArg's a field.
            arg.a = list;
            Bundle bundle = new Bundle();
            arg.toBundle(bundle);
            try {
                callback.onReceiveValue(bundle);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Returns null when the page or its title bar model is missing. id and active are always
     * filled; url and title stay unset when the URL starts, ignoring case, with ext:lp or the
     * app's data directory path, so an ext:lp page reports only id and active.
     */
    private TabProperties toTabProperties(WebWindow page) {
        TabProperties properties = null;
        if (page != null) {
            WindowItem item = page.getTitleBarModel();
            if (item != null) {
                properties = new TabProperties();
                properties.id = item.getTabId();
                String url = item.getUrl();
                if (!(Utilities.startsWithIgnoreCase(url, "ext:lp") || Utilities.startsWithIgnoreCase(url, "file:///data/data/" + WebWindowController.mContext.getPackageName()))) {
                    properties.url = item.getUrl();
                    properties.title = item.getTitle();
                }
                // Active compares the page with the controller's current window by reference.
                properties.active = page == WebWindowController.getCurrentWindow();
            }
        }
        return properties;
    }
}
