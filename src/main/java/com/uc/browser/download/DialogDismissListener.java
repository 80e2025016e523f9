/*
 * Cancels the task at the stored position when yes is pressed. Every button dismisses the dialog
 * passed to handleClick, not a stored one, and returns true.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogDismissListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int position;

    DialogDismissListener(DownloadDialogManager owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button) {
        if (CustomDialog.yesButtonId == button) {
            this.owner.engine.cancelTask(this.position);
        }
        dialog.dismiss();
        return true;
    }
}
