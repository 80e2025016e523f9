/*
 * Deferred step that first notifies the window that the first record changed, then passes the
 * second record to the task manager's static addAndStartTask.
 */
package com.uc.browser.download;

final class RemoveTaskRunnable implements Runnable {
    final DownloadWindow owner;
    final DownloadRecord task;
    final DownloadRecord target;

    RemoveTaskRunnable(DownloadWindow window, DownloadRecord oldTask, DownloadRecord newTask) {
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
