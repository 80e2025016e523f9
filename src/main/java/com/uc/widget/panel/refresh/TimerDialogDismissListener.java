/*
 * Treats closing a timer prompt without a button like choosing no: action 0 stores 2 and stops,
 * action 1 stops, action 5 does nothing.
 */
package com.uc.widget.panel.refresh;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class TimerDialogDismissListener implements DialogDismissListener {
    final RefreshTimer timer;
    final int nextAction;

    TimerDialogDismissListener(RefreshTimer refreshTimer, int nextAction) {
        this.timer = refreshTimer;
        this.nextAction = nextAction;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonType) {
        // dialog dismissed without a button
        if (buttonType == 9508093) {
            switch (this.nextAction) {
                case 0:
                    this.timer.nextAction = 2;
                    this.timer.stopTimer();
                    break;
                case 1:
                    this.timer.stopTimer();
                    break;
                default:
                    break;
            }
        }
    }
}
