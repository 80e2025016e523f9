/*
 * Handles the dialog that AppNotificationManager opens from its notification button. The yes
 * button stores "0" under UIShowAppMsgInSysBar. Every button, yes or not, dismisses the dialog,
 * and handleClick returns true each time.
 */
package com.uc.browser.appmanager;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SysBarMsgDialogListener implements ClickInterceptor {
    final AppNotificationManager owner;

    SysBarMsgDialogListener(AppNotificationManager appNotificationManager) {
        this.owner = appNotificationManager;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId) {
            SettingModel.setValueByKey("UIShowAppMsgInSysBar", "0");
        }

        dialog.dismiss();
        return true;
    }
}
