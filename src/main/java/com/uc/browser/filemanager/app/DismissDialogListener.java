/*
 * Closes a custom dialog when it reports one particular event code and ignores every other code.
 */
package com.uc.browser.filemanager.app;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class DismissDialogListener implements DialogDismissListener {

    final FileActionHandler actionHandler;

    DismissDialogListener(FileActionHandler fileActionHandler) {
        this.actionHandler = fileActionHandler;
    }

    @Override
    public final void onDialogEvent(CustomDialog customDialog, int which) {
        switch (which) {
            // Only this event code dismisses the dialog; any other value falls through to the
            // empty default branch.
            case 9508093:
                customDialog.dismiss();
                break;

            default:
                break;
        }
    }

}
