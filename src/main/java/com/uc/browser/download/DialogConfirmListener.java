/*
 * Handles the confirm dialog's buttons. Yes creates the task from the captured info through the
 * manager, no runs the cancel callback, and any other button id does nothing.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogConfirmListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final DownloadTaskInfo info;
    final Runnable onCancel;

    DialogConfirmListener(DownloadDialogManager manager, DownloadTaskInfo taskInfo, Runnable callback) {
        owner = manager;
        info = taskInfo;
        onCancel = callback;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId)
            owner.createTask(info);
        else if (buttonId == CustomDialog.noButtonId)
            onCancel.run();
        return false;
    }
}
