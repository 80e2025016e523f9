/*
 * Click interceptor for the update-failure dialog. The yes button restarts the data update with
 * the completion toast enabled, and false is returned for every button.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UpdateRetryListener implements ClickInterceptor {
    final UpdateUsDataController controller;

    UpdateRetryListener(UpdateUsDataController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId) {
            this.controller.startUpdateUsData(true);
        }
        return false;
    }
}
