/*
 * Button interceptor for the invalid-user dialog. The yes button sends message 1232 through
 * ServiceController's static dispatcher, and false is returned for every button.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UserInvalidDialogListener implements ClickInterceptor {
    final ServiceController controller;

    UserInvalidDialogListener(ServiceController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (CustomDialog.yesButtonId == buttonId) {
            ServiceController.mDispatcher.sendMessage(1232);
        }
        return false;
    }
}
