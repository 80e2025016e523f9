/*
 * Handles the buttons of the enable dialog opened by handleCommand. Only the button with the
 * matching id queues EnableConfirmedTask on the prompt's main-looper handler and returns true;
 * every other button just dismisses the dialog and returns false.
 */
package com.MelvaLor.debug;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class EnableConfirmListener implements ClickInterceptor {
    final DebugSwitchPrompt owner;
    final int index;

    EnableConfirmListener(DebugSwitchPrompt owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button_id) {
        boolean intercept = false;

        if (index == button_id) {
            owner.handler.post(new EnableConfirmedTask(this));

            dialog.dismiss();

            intercept = true;
        } else {
            dialog.dismiss();

            intercept = false;
        }

        return intercept;
    }
}
