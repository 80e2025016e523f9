/*
 * Context-menu listener for a HomePageWindow that asks for confirmation before it deletes history
 * when one menu item is clicked. It opens a yes/no dialog and wires two listeners to it:
 * HomePageDialogClickListener deletes the selected history on yes, and
 * HomePageDialogDismissListener clears the window's mDialogShowing flag. The show and hide
 * callbacks do nothing.
 */
package com.uc.browser.homepage;

import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

final class HomePageContextMenuHandler implements ContextMenuListener {
    final HomePageWindow window;
    
    HomePageContextMenuHandler(HomePageWindow window) {
        
        super();
        this.window = window;
        return;
    }
    
    @Override
    public final void onContextMenuShow() {
        return;
    }
    
    @Override
    public final void onContextMenuHide() {
        return;
    }
    
    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object extra) {
        // Acts only for item id 81000 and only while no dialog is up; mDialogShowing is set right
        // after show, so repeated clicks cannot stack dialogs.
        if (item.getItemId() != 81000 || this.window.mDialogShowing) {
            return;
        }
        ThemeManager.getInstance().getResourceProvider();
        BaseDialog dialog = SimpleDialog.createWithText(HomePageWindow.mContext, ResourceProvider.getString(1844));
        dialog.setButtonLabels(ResourceProvider.getString(269), ResourceProvider.getString(261));
        // Highlights the yes button, which is the one HomePageDialogClickListener treats as
        // delete.
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setButtonListener(new HomePageDialogClickListener(this));
        dialog.setShowListener(new HomePageDialogDismissListener(this));
        dialog.show();
        this.window.mDialogShowing = true;
        return;
    }
}
