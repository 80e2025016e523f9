/*
 * Clears the search box's menuOpened flag when the dialog reports any of three event codes, so the
 * context menu can open a confirm dialog again. Any other code leaves the flag set.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class MenuDismissListener implements DialogDismissListener {

    final SearchMenuListener menuListener;

    MenuDismissListener(SearchMenuListener searchMenuListener) {
        menuListener = searchMenuListener;
    }

    public final void onDialogEvent(CustomDialog customDialog, int i) {
        switch (i) {
            case 9507093:
            case 9507094:
            case 9508093:
                menuListener.searchBox.menuOpened = false;
                break;
            default:
                break;
        }
    }
}
