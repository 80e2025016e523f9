package com.uc.browser.download;

final class DropTaskRunnable implements Runnable {
    final DownloadWindow owner;
    final DownloadTask2 task;
    final DownloadTask2 target;

    DropTaskRunnable(DownloadWindow window, DownloadTask2 oldTask, DownloadTask2 newTask) {
        owner = window;
        task = oldTask;
        target = newTask;
    }

    @Override
    public final void run() {
        // The old task is reported as changed before the new task is added and started.
        owner.notifyTaskChanged(task);
        DownloadTaskManager manager = owner.taskManager;
        DownloadTaskManager.addAndStartTask(target);
    }
}
