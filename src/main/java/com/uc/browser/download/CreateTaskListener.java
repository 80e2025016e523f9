/*
 * Resolves a pending task-creation dialog. Yes binds the engine task to the request's logical id.
 * Any other button clears the task's option flag and fails the waiting request with a user-cancel
 * result. The dialog is dismissed and true is returned either way.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class CreateTaskListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int logicalId;
    final DownloadRecord item;
    final BaseDialog dialog;

    CreateTaskListener(DownloadDialogManager owner, int logicalId, DownloadRecord downItem, BaseDialog easyConflictDlg) {
        this.owner = owner;
        this.logicalId = logicalId;
        this.item = downItem;
        this.dialog = easyConflictDlg;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            this.owner.engine.updateTaskId(this.logicalId, this.item.getTaskId());
        } else {
            this.owner.engine.setOptionFlag(this.item.getTaskId(), false);
            // Removing by logical id detaches the request, so it is notified only once. If no
            // request waits under that id, nothing is notified.
            DownloadTaskInfo remove = (DownloadTaskInfo)this.owner.taskByRequestId.remove(Integer.valueOf(this.logicalId));
            if (remove != null) {
                remove.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_USER_CANCEL);
            }
        }
        this.dialog.dismiss();
        return true;
    }
}
