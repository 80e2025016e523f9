/*
 * Handles the search box's context menu. Picking item 81000 while no dialog is open shows a
 * two-button dialog, highlights the yes button and attaches MenuConfirmListener to delete the
 * selected item. It also attaches MenuDismissListener to clear the open flag, then sets
 * searchBox.menuOpened so further clicks cannot stack a second dialog. The show and hide callbacks
 * do nothing.
 */
package com.uc.widget.titlebar;

import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

final class SearchMenuListener implements ContextMenuListener {

    final SearchBoxWindow searchBox;

    SearchMenuListener(SearchBoxWindow searchBoxWindow) {
        searchBox = searchBoxWindow;
    }

    public final void onContextMenuShow() {
    }

    public final void onContextMenuHide() {
    }

    public final void onContextMenuItemClick(ContextMenuItem ccMenuItem, Object obj) {
        if (ccMenuItem.getItemId() == 81000 && !searchBox.menuOpened) {
            ThemeManager.getInstance().getResources();
            BaseDialog dialog = SimpleDialog.createWithText(SearchBoxWindow.mContext, ResourceProvider.getString(1844));
            dialog.setButtonLabels(ResourceProvider.getString(269), ResourceProvider.getString(261));
            dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            dialog.setButtonListener(new MenuConfirmListener(this));
            dialog.setShowListener(new MenuDismissListener(this));
            dialog.show();
            searchBox.menuOpened = true;
        }
    }
}
