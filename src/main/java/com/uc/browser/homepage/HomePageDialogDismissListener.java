/*
 * Watches the confirmation dialog's events and, for three event codes, clears the owning window's
 * mDialogShowing flag so HomePageContextMenuHandler will open the dialog again.
 */
package com.uc.browser.homepage;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class HomePageDialogDismissListener implements DialogDismissListener {
    final HomePageContextMenuHandler handler;
    
    HomePageDialogDismissListener(HomePageContextMenuHandler handler) {
        
        super();
        this.handler = handler;
        return;
    }
    
    @Override
    public final void onDialogEvent(CustomDialog dialog, int event) {
        // Once the dialog is closed the menu item may open it again
        switch (event) {
            // Any other event code leaves the flag set.
            case 9508093:
            case 9507093:
            case 9507094: {
                this.handler.window.mDialogShowing = false;
                return;
            }
        }
    }
}
