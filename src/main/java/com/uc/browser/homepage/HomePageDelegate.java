/*
 * Requests a home page view makes of its owner: the context menu, lookups of the search, address
 * and bottom bar views, and opening, adding and removing shortcuts. HomePageManager is the
 * implementation shown.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.webkit.ResultSlot;
import com.uc.browser.webwindow.Toggleable;
import com.uc.widget.contextmenu.ContextMenuWindow;

public interface HomePageDelegate {
    ContextMenuWindow getContextMenu();

    View getSearchView();

    View getAddressBarView();

    View getBottomBarView();

    void notifyWebPage(ResultSlot resultSlot);

    void openShortcut(String str);

    void openWindow(Toggleable toggleable);

    void openWindowWithParams(Toggleable toggleable, String[] strArr);

    void refreshHomePage();

    void removeShortcut(String str);

    /**
     * In HomePageManager the second argument is stored as the load params' flag.
     */
    void addShortcut(String url, boolean atHead);

    void showContextMenu(View view);

    void showHome();
}
