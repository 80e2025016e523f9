/*
 * Handles the buttons of the disable dialog opened from the floating button. The button whose id
 * matches the one given at construction hides the prompt and returns true; any other button only
 * dismisses the dialog and returns false.
 */
package com.MelvaLor.debug;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DisableConfirmListener implements ClickInterceptor {
    final DebugSwitchPrompt owner;
    final int index;

    DisableConfirmListener(DebugSwitchPrompt owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button_id) {
        boolean intercept = false;

        if (index == button_id) {
            owner.hide();

            dialog.dismiss();

            intercept = true;
        } else {
            dialog.dismiss();

            intercept = false;
        }

        return intercept;
    }
}
