package com.uc.browser.download;

/**
 * Hands the request and sameAction back to the manager when run.
 */
final class TaskRunnable implements Runnable {
    final DownloadTaskManager2 owner;
    final DownloadRequest task;
    final Runnable sameAction;

    TaskRunnable(DownloadTaskManager2 owner, DownloadRequest task, Runnable sameAction) {
        this.owner = owner;
        this.task = task;
        this.sameAction = sameAction;
    }

    @Override
    public final void run() {
        DownloadTaskManager2.access$1600(this.owner, this.task, this.sameAction);
    }
}
