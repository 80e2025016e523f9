/*
 * Handles the save dialog's buttons. A press within 1000 ms of the previous one returns false
 * without dismissing; otherwise the first button only dismisses, the second closes the panel, and
 * any other id saves through saveToLocal.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

final class SaveDialogListener implements ClickInterceptor {
    final GraffitiPanel panel;
    final SimpleDialog dialog;

    SaveDialogListener(GraffitiPanel panel, SimpleDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int i) {
        if (CustomDialog.firstButtonId == i) {
            if (panel.isDoubleClick())
                return false;
        } else if (CustomDialog.secondButtonId == i) {
            if (panel.isDoubleClick())
                return false;
            panel.close();
        } else {
            if (panel.isDoubleClick())
                return false;
            panel.saveToLocal();
        }
        // Reached after every accepted press, so the dialog is dismissed even when saving fails.
        dialog.dismiss();
        return true;
    }
}
