/*
 * When the setting dialog closes without a button and had paused a running timer, restarts that
 * timer, so closing acts like cancel.
 */
package com.uc.widget.panel.refresh;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class SettingDialogDismissListener implements DialogDismissListener {
    final RefreshTimerSettingDialog settingDialog;
    final RefreshTimer timer;

    SettingDialogDismissListener(RefreshTimer refreshTimer, RefreshTimerSettingDialog settingDialog) {
        this.timer = refreshTimer;
        this.settingDialog = settingDialog;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonType) {
        // dialog dismissed without a button
        if (buttonType == 9508093 && this.settingDialog.isChanged()) {
            timer.startTimer();
        }
    }
}
