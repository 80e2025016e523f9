/*
 * Handles the setting dialog's buttons. Yes checks the interval and starts watching the current
 * tab with it. No closes the dialog and restarts any timer that was paused for it.
 */
package com.uc.widget.panel.refresh;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SettingDialogClickListener implements ClickInterceptor {
    final RefreshTimerSettingDialog settingDialog;
    final RefreshTimer timer;

    SettingDialogClickListener(RefreshTimer refreshTimer, RefreshTimerSettingDialog settingDialog) {
        this.timer = refreshTimer;
        this.settingDialog = settingDialog;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonType) {
        boolean result = false;
        if (buttonType == CustomDialog.yesButtonId) {
            int seconds;
            try {
                seconds = this.settingDialog.getSeconds();
            } catch (Exception e) {
                // Parse failures map to 10000 so they land in the out-of-range branch; for example
                // "abc" becomes 10000, which is above 999, so a toast shows and the field is
                // cleared.
                seconds = 10000;
            }
            // The dialog stays open on rejection; 4 is rejected, while 5 and 999 pass.
            if (seconds < 5 || seconds > 999) {
                ThemeManager.getInstance().getResourceProvider();
                RefreshTimer.showToast(ResourceProvider.getString(1242));
                this.settingDialog.clearInput();
            } else {
                // Values from 5 to 20 are accepted but also show a toast.
                if (seconds <= 20) {
                    ThemeManager.getInstance().getResourceProvider();
                    RefreshTimer.showToast(ResourceProvider.getString(1241));
                }
                this.settingDialog.dismiss();
                // Works like startTimer but also records the target and resets startTime. It
                // relies on the title bar check made before the dialog opened.
                this.timer.watchedUrl = this.settingDialog.getPageUrl();
                this.timer.intervalSeconds = seconds;
                this.timer.window = RefreshTimer.getCurrentWindow();
                this.timer.windowId = this.timer.window.getTitleBarModel().getTabId();
                this.timer.acquireWakeLock();
                this.timer.startTime = System.currentTimeMillis();
                RefreshTimer.state = 0;
                this.timer.handler.postDelayed(this.timer.tickTask, 100L);
                this.timer.dispatchTickMessage();
            }
            result = true;
        } else if (buttonType == CustomDialog.noButtonId) {
            // Restarts only a timer that was paused when the dialog opened.
            if (this.settingDialog.isChanged()) {
                timer.startTimer();
            }
            this.settingDialog.dismiss();
        }
        return result;
    }
}
