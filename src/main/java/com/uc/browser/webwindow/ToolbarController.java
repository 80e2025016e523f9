/*
 * Contract between a browser window and the component that drives its toolbar, panels, tabs and
 * page lifecycle. It extends several listener interfaces, so one implementation receives the
 * window callbacks, window events, shortcut, item-click and tab events together with the methods
 * declared here. The window's helper classes call into it in several ways. Touches go to onTouch,
 * page URLs and resource reports go to onUrl and onResource, and home clicks go to onHomeClicked.
 * A finished load goes to notifyLoaded, and getCurrentMenuId tells the toolbar rebuild which item
 * state to update.
 */
package com.uc.browser.webwindow;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.webwindow.listener.WebWindowCallback;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowEventListener;
import com.uc.widget.ItemClickListener;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.panel.shortcut.ShortcutListener;
import com.uc.widget.titlebar.TabListener;

public interface ToolbarController extends WebWindowCallback, WindowCallback, WindowEventListener, ShortcutListener, ItemClickListener, TabListener
{
    boolean isFullWebMode();
    boolean isFullScreen();
    boolean isToolbarHidden();

    void showHome();
    void onHomeClicked();

    boolean isEditMode();
    void refreshToolbar();
    void onResumeToolbar();
    void onPauseToolbar();

    void onNewWindow();
    void onCloseWindow();
    void onWindowChanged();
    void onIncognito();
    void onCloudSync();

    void drawOverlay(Canvas canvas);
    void layoutWindow(Rect rect, WebWindow window);
    void addWindow(WebWindow window);
    void insertWindow(WebWindow view, int insertIndex);
    void showContextMenu(HitTestInfo hitTestInfo, ContextMenuBuilder info, String imageUrl);
    void openUrl(WebWindowApi api, String url);
    void onUrl(String url);
    /**
     * Receives the page listener's resource details unchanged, plus the window they came from, so
     * one controller can tell its windows apart.
     */
    void onResource(String orig, String url, String encoding, String mime, long length, boolean someArg, boolean validState, String header, WebWindow view);
    void setHidden(boolean b);
    boolean onInterceptTouch(MotionEvent ev);
    void onTabSelected(int index);
    void onScrolled(int l, int t);
    void setFullScreenState(boolean value);
    /**
     * Touch listeners return this result as their own, so true consumes the event before the
     * touched view handles it.
     */
    boolean onTouch(MotionEvent ev);
    void setTabIndex(int value);
    void setPanelVisible(boolean value);
    void onDismiss();
    void setPanelShown(boolean value);
    void onMenuOpened();
    void setMenuVisible(boolean value);
    void onPageShown();
    void setPageHidden(boolean value);
    void onBarReset();
    PanelManager getPanelManager();
    void refreshBar();
    void onPageStopped();
    void onPageStarted();
    void onPageReady();
    void onPageDone();
    LauncherWorkspace getLauncherWorkspace();
    void onNavigation();
    /**
     * Read when the toolbar is rebuilt from its snapshot, to choose whose item state is updated.
     */
    int getCurrentMenuId();
    int getTabCount();
    void onPanelClosed();
    void onPanelOpened();
    void onPanelHidden();
    void onPanelShownAgain();
    /**
     * Called from a posted task rather than directly, after a page has loaded.
     */
    void notifyLoaded();
    void onSettingsChanged();
    void onFlagsChanged();
    void onWindowShown();
    void onWindowHidden();
    boolean isPanelVisible();
}
