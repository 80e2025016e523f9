/*
 * Handles yes and no on prompts from RefreshTimer.showDialog. nextAction tells which prompt it
 * was: 0 when the window state changes, 1 at the 120-minute limit, 5 for the stop prompt.
 */
package com.uc.widget.panel.refresh;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class TimerDialogClickListener implements ClickInterceptor {
    final RefreshTimer timer;
    final int nextAction;

    TimerDialogClickListener(RefreshTimer refreshTimer, int nextAction) {
        this.timer = refreshTimer;
        this.nextAction = nextAction;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonType) {
        boolean result = false;
        if (buttonType == CustomDialog.yesButtonId) {
            dialog.dismiss();
            switch (this.nextAction) {
                case 0:
                    // Storing 1 makes later window-state changes resume without a prompt.
                    this.timer.nextAction = 1;
                    this.timer.startTimer();
                    break;
                case 1:
                    // Resetting startTime grants another 120 minutes before the next limit prompt.
                    this.timer.startTime = System.currentTimeMillis();
                    this.timer.startTimer();
                    break;
                case 5:
                    this.timer.stopTimer();
                    break;
                default:
                    break;
            }
            result = true;
        } else if (buttonType == CustomDialog.noButtonId) {
            // No on action 5 only dismisses, and the timer keeps running, because showDialog did
            // not pause it.
            switch (this.nextAction) {
                case 0:
                    // Storing 2 makes later window-state changes stop without a prompt.
                    this.timer.nextAction = 2;
                    this.timer.stopTimer();
                    break;
                case 1:
                    this.timer.stopTimer();
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
        return result;
    }
}
