/*
 * Clears the search bar's clearDialogShowing flag when the clear-history dialog reports one of
 * three event codes, so the next click can open a new dialog. It reaches the bar through the click
 * listener that created the dialog.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class ClearHistoryDialogListener implements DialogDismissListener {
    final ClearHistoryClickListener owner;

    ClearHistoryDialogListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int whichButton) {
        // Any other event code leaves the flag set.
        switch (whichButton) {
            case 9507093:
            case 9507094:
            case 9508093:
                this.owner.owner.clearDialogShowing = false;
                break;
        }
    }
}
