/*
 * Dialog event listener for the invalid-user dialog. When the reported button id equals 9508093 it
 * sends message 1232 through ServiceController's static dispatcher.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class UserInvalidDialogClickListener implements DialogDismissListener {
    final ServiceController controller;

    UserInvalidDialogClickListener(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonId) {
        if (buttonId == 9508093) {
            ServiceController.mDispatcher.sendMessage(1232);
        }
    }
}
