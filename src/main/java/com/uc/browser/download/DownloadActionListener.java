/*
 * Chooses between starting and pausing one download: yes starts the record's task and every other
 * button pauses it. The dialog captured at construction is then dismissed.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadActionListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final DownloadRecord item;
    final BaseDialog dialog;

    DownloadActionListener(DownloadDialogManager owner, DownloadRecord item, BaseDialog easyConflictDlg) {
        this.owner = owner;
        this.item = item;
        this.dialog = easyConflictDlg;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            this.owner.engine.startTask(this.item.getTaskId());
        } else {
            // This branch pauses on every button that is not yes, including ones other than no.
            this.owner.engine.pauseTask(this.item.getTaskId());
        }
        this.dialog.dismiss();
        return true;
    }
}
