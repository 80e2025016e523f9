/*
 * Singleton home page controller that owns a single static HomePageView, created on the first
 * getHomePage call. As the page's delegate it turns open, add and remove shortcut requests,
 * show-home requests and bar view lookups into dispatcher messages. Messages registered in the
 * constructor drive the view: each handler does nothing when no view exists, except 1098, which
 * creates one. Model notifications of type 33 post message 1234, which reloads folding bar data
 * either at once or through a scheduled refresh. It also builds and listens to the context menu
 * for history entries.
 */
package com.uc.browser.homepage;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.HomePageModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.ResultSlot;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenuWindow;

import java.util.List;

public final class HomePageManager extends BaseMessageHandler implements HomePageDelegate, ContextMenuListener {
    /**
     * Set only by getInstance.
     */
    private static HomePageManager instance;
    /**
     * Static, so the page is shared by every manager instance and survives until the process ends.
     */
    private static HomePageView homePage;
    /**
     * Counts the forced folding bar reloads sent from onNotify. It is never reset, so at most two
     * forced reloads ever happen.
     */
    private int showCount = 0;

    /**
     * Registers the message ids handled below and observes context-menu dismissal and setting
     * changes.
     */
    public HomePageManager() {
        registerMessage(1098);
        registerMessage(1234);
        registerMessage(1235);
        registerMessage(1354);
        registerMessage(1100);
        registerMessage(1101);
        registerMessage(1102);
        registerMessage(1615);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_DISMISS_CONTEXT_MENU);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_SETTING_CHANGED);
    }

    /**
     * The instance is created and added to the model listeners only once, on the first call.
     */
    public static HomePageManager getInstance() {
        if (instance == null) {
            instance = new HomePageManager();
            ModelAgent.addListener(instance);
        }
        return instance;
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // The relayout runs synchronously, and the message is still passed on to the base handler
        // afterward.
        if (msg.what == 1354 && homePage != null) {
            homePage.relayout();
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1234) {
            // A 1234 message needs a non-null payload and an existing page. A payload that is not
            // a Boolean counts as false.
            if (msg == null || msg.obj == null || homePage == null) {
                return;
            }
            boolean needRefresh = false;
            if (msg.obj instanceof Boolean) {
                needRefresh = ((Boolean) msg.obj).booleanValue();
            }
            if (getHomePage() != null) {
                List data = HomePageModel.getHomePageFoldingBarData();
                // True reloads the data at once. False hands the data to the page's scheduled
                // refresh.
                if (needRefresh) {
                    homePage.refreshData(data);
                } else {
                    homePage.scheduleRefresh(data);
                }
            }
        } else if (msg.what == 1235) {
            if (homePage != null) {
                homePage.onShown();
            }
        } else if (msg.what == 1098) {
            // Unlike the other messages, 1098 creates the page if it does not exist yet. Its
            // payload must be a String.
            String url = (String) msg.obj;
            this.getHomePage().onSearchText(url);
        } else if (msg.what == 1100) {
            if (homePage != null) {
                homePage.showPullDownTip();
            }
        } else if (msg.what == 1101) {
            if (homePage != null) {
                homePage.hideTip();
            }
        } else if (msg.what == 1102) {
            if (homePage != null) {
                homePage.refreshNavigation();
            }
        } else if (msg.what == 1615 && homePage != null) {
            homePage.setInteractive(true);
        }
    }

    public final HomePageView getHomePage() {
        if (homePage == null) {
            homePage = new HomePageView(mContext, this);
        }
        return homePage;
    }

    @Override
    public final ContextMenuWindow getContextMenu() {
        return getContextMenuManager();
    }

    @Override
    public final void openWindow(Toggleable window) {
        // Arg2 value 1 sends the bare window. openWindowWithParams uses 2 with an array holding
        // the window and its params.
        mDispatcher.sendMessage(1266, 1268, 1, window);
    }

    @Override
    public final void openWindowWithParams(Toggleable window, String[] params) {
        mDispatcher.sendMessage(1266, 1268, 2, new Object[]{window, params});
    }

    @Override
    public final void refreshHomePage() {
        // Message 1093 is sent with arg1 set to 1098.
        Message msg = new Message();
        msg.what = 1093;
        msg.arg1 = 1098;
        MessageDispatcher messageDispatcher = mDispatcher;
        messageDispatcher.sendMessage(msg);
    }

    @Override
    public final void addShortcut(String url, boolean needCheck) {
        // needCheck is stored as the params' flag. The dispatch is synchronous, so the add is
        // handled before the change notification goes out.
        LoadUrlParams params = new LoadUrlParams();
        params.isAdd = true;
        params.flag = needCheck;
        params.url = url;
        params.mode = 3;
        params.notify = true;
        Message msg = new Message();
        msg.what = 1141;
        msg.obj = params;
        mDispatcher.dispatchSync(msg);
        notifyShortcutChanged(url);
    }

    @Override
    public final void removeShortcut(String url) {
        // Uses the same message 1140 as openShortcut, but with isAdd false and mode 3 instead of
        // mode 4.
        LoadUrlParams params = new LoadUrlParams();
        params.isAdd = false;
        params.url = url;
        params.mode = 3;
        Message msg = new Message();
        msg.what = 1140;
        msg.obj = params;
        mDispatcher.dispatchSync(msg);
        notifyShortcutChanged(url);
    }

    @Override
    public final void showHome() {
        mDispatcher.sendMessage(1220);
    }

    @Override
    public final void openShortcut(String url) {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        params.mode = 4;
        Message msg = new Message();
        msg.obj = params;
        msg.what = 1140;
        mDispatcher.dispatchSync(msg);
        // The keyboard is hidden only if the page exists, and the click is counted under -2 after
        // the change is broadcast.
        if (homePage != null) {
            homePage.hideKeyboard();
        }
        notifyShortcutChanged(url);
        StatsModel.addHomePageClick(-2, 1);
    }

    /**
     * Sends message 1043 with arg1 3 and a two-element array whose second entry is the URL.
     */
    private static void notifyShortcutChanged(String url) {
        String[] msgs = new String[]{"", url};
        MessageDispatcher messageDispatcher = mDispatcher;
        messageDispatcher.sendMessage(1043, 3, 0, msgs);
    }

    @Override
    public final void notifyWebPage(ResultSlot slot) {
        mDispatcher.sendMessage(1317, 0, 0, slot);
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menuItem, Object contextData) {
        // Title and URL stay null unless the menu's user data is a history item view.
        // showContextMenu sets the pressed anchor as that user data.
        String title = null;
        String url = null;
        if (contextData instanceof MostRecentItemView) {
            url = ((MostRecentItemView) contextData).getUrl();
            title = ((MostRecentItemView) contextData).getTitle();
        }
        Message msg = Message.obtain();
        switch (menuItem.getItemId()) {
            // 20059 and 20060 both add a shortcut for the URL, with the flag set to true and false
            // respectively.
            case 20059:
                this.addShortcut(url, true);
                return;

            case 20060:
                this.addShortcut(url, false);
                break;

            case 20061:
                // The bundle carries id -1 along with the title and URL.
                msg.what = 1323;
                Object data = new Bundle();
                ((Bundle) data).putString("title", title);
                ((Bundle) data).putString("url", url);
                ((Bundle) data).putInt("id", -1);
                msg.obj = data;
                mDispatcher.sendMessage(msg);
                break;

            case 20062:
                data = new Bundle();
                ((Bundle) data).putString("title", title);
                ((Bundle) data).putString("url", url);
                ((Bundle) data).putBoolean("isWebAppShortCut", false);
                // The bundle marks the entry as not a web-app shortcut.
                msg.what = 1044;
                msg.obj = data;
                mDispatcher.sendMessage(msg);
                break;

            case 20063:
                // Deletes the history entry matching this title and URL, with 3 as the third
                // argument.
                HistoryModel.getInstance().delHistoryData(title, url, 3);
                break;

            default:
                return;
        }
    }

    @Override
    public final void showContextMenu(View anchor) {
        // The anchor view becomes the menu's user data. Item ids match the cases in
        // onContextMenuItemClick.
        anchor.performHapticFeedback(0);
        ContextMenuBuilder builder = getContextMenuManager().getBuilder();
        builder.clear();
        builder.setUserData(anchor);
        ThemeManager.getInstance().refresh();
        builder.addItem(ResourceProvider.getString(1168), 20059);
        // Item 20060 is left out in the international version, leaving four items.
        if (!SettingModel.isInternationalVersion()) {
            builder.addItem(ResourceProvider.getString(1169), 20060);
        }
        builder.addItem(ResourceProvider.getString(1170), 20061);
        builder.addItem(ResourceProvider.getString(1171), 20062);
        builder.addItem(ResourceProvider.getString(1172), 20063);
        getContextMenuManager().show(this);
    }

    @Override
    public final void notify(AppEvent appEvent) {
        // A dismiss event closes the menu if one exists. A language setting change sets the flag
        // that onNotify reads.
        if (appEvent.type == EventDispatcher.EVENT_DISMISS_CONTEXT_MENU) {
            ContextMenuWindow menu = getContextMenuManager();
            if (menu != null) {
                menu.dismiss();
            }
        } else if (appEvent.type == EventDispatcher.EVENT_SETTING_CHANGED && "SystemSettingLang".equals((String) appEvent.data)) {
            SettingFlags.setFlag("8C97F706E282ACC07C5CB48A80427FF2", true);
        }
    }

    @Override
    public final void onNotify(int eventType, int strategy, Object data) {
        // Only event 33 with strategy 1 acts. Trace with the flag set: a showCount of 0 sends true
        // and becomes 1. At 1 it clears the flag, sends true and becomes 2. From then on every
        // notification sends false.
        if (eventType == 33) {
            switch (strategy) {
                case 1: {
                    if (this.showCount >= 2 || !SettingFlags.getFlag("8C97F706E282ACC07C5CB48A80427FF2")) {
                        mDispatcher.sendMessage(1234, 0, 0, Boolean.valueOf(false));
                        break;
                    }
                    if (this.showCount == 1) {
                        SettingFlags.setFlag("8C97F706E282ACC07C5CB48A80427FF2", false);
                    }
                    mDispatcher.sendMessage(1234, 0, 0, Boolean.valueOf(true));
                    ++this.showCount;
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public final View getSearchView() {
        // The synchronous result is cast to View, so a handler result of any other type throws
        // ClassCastException.
        return (View) mDispatcher.sendSync(1466);
    }

    @Override
    public final View getAddressBarView() {
        return (View) mDispatcher.sendSync(1584);
    }

    @Override
    public final View getBottomBarView() {
        return (View) mDispatcher.sendSync(1467);
    }
}
