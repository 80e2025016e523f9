package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Large file on a mobile network: yes goes on with the download, no gives the task up as a user
 * cancel.
 */
final class LargeFileDialogListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final DownloadTaskInfo info;
    final Runnable onConfirm;

    LargeFileDialogListener(DownloadDialogManager manager, DownloadTaskInfo taskInfo, Runnable callback) {
        owner = manager;
        info = taskInfo;
        onConfirm = callback;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId) {
            onConfirm.run();
        } else if (buttonId == CustomDialog.noButtonId) {
            info.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_USER_CANCEL);
        }
        return false;
    }
}
