/*
 * On yes, starts the task at the stored position through the engine. Every button then dismisses
 * the dialog captured at construction and returns true, so any other button leaves the task as it
 * was.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class TaskStartListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int position;
    final BaseDialog dialog;

    TaskStartListener(DownloadDialogManager owner, int position, BaseDialog easyConflictDlg) {
        this.owner = owner;
        this.position = position;
        this.dialog = easyConflictDlg;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            this.owner.engine.startTask(this.position);
        }
        this.dialog.dismiss();
        return true;
    }
}
