/*
 * Handles the buttons of the login error dialog that AccountLoginController opens for error
 * 100000003.
 */
package com.uc.browser.account;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class LoginErrorDialogListener implements ClickInterceptor {
    final AccountLoginController controller;
    final BaseDialog dialog;

    LoginErrorDialogListener(AccountLoginController accountLoginController, BaseDialog baseDialog) {
        this.controller = accountLoginController;
        this.dialog = baseDialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int buttonId) {
        // Yes syncs the account and sets logoutPending so that message 1447 later shows a toast;
        // no clears the flag. Both buttons dismiss the dialog, other buttons leave it open, and
        // true is always returned.
        if (CustomDialog.yesButtonId == buttonId) {
            UCAccountManager.getInstance();
            UCAccountManager.syncAccount();
            this.controller.logoutPending = true;
            this.dialog.dismiss();
        } else if (CustomDialog.noButtonId == buttonId) {
            this.controller.logoutPending = false;
            this.dialog.dismiss();
        }
        return true;
    }
}
