/*
 * Deferred step that first notifies the window that the first record changed, then hands the
 * second record to the task manager's static addAndStartTask.
 */
package com.uc.browser.download;

final class DropTaskRunnable implements Runnable {
    final DownloadWindow owner;
    final DownloadRecord task;
    final DownloadRecord target;

    DropTaskRunnable(DownloadWindow window, DownloadRecord oldTask, DownloadRecord newTask) {
        owner = window;
        task = oldTask;
        target = newTask;
    }

    @Override
    public final void run() {
        owner.notifyTaskChanged(task);
        DownloadTaskManager manager = owner.taskManager;
        DownloadTaskManager.addAndStartTask(target);
    }
}
