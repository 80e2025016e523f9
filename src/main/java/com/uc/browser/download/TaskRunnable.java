/*
 * Defers DownloadDialogManager.confirmLargeFileOnMobile for one task, passing the owner, the task
 * and sameAction through unchanged when run.
 */
package com.uc.browser.download;

final class TaskRunnable implements Runnable {
    final DownloadDialogManager owner;
    final DownloadTaskInfo task;
    final Runnable sameAction;

    TaskRunnable(DownloadDialogManager owner, DownloadTaskInfo task, Runnable sameAction) {
        this.owner = owner;
        this.task = task;
        this.sameAction = sameAction;
    }

    @Override
    public final void run() {
        DownloadDialogManager.confirmLargeFileOnMobile(this.owner, this.task, this.sameAction);
    }
}
