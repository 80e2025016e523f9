/*
 * Creates an already-built DownloadRecord through the manager's engine and maps the returned id to
 * its DownloadTaskInfo in taskByRequestId, like the last step of CreateTaskAction; the task starts
 * paused only when createTaskPause is true and the device is on a mobile network.
 */
package com.uc.browser.download;

import com.uc.util.NetworkUtil;

import java.util.HashMap;

/**
 * 下载任务启动器，在启动前检查暂停状态。
 *
 */
final class PauseAwareTaskStarter implements Runnable {
    final DownloadDialogManager owner;
    final HashMap options;
    final DownloadRecord task;
    final DownloadTaskInfo listener;

    PauseAwareTaskStarter(DownloadDialogManager owner, HashMap options, DownloadRecord task, DownloadTaskInfo listener) {
        this.owner = owner;
        this.options = options;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean shouldPause = ((Boolean)options.get("createTaskPause")).booleanValue()
                              && (new NetworkUtil(owner.context)).isMobileNetwork();
        int taskId = owner.engine.createTask(task, shouldPause);
        owner.taskByRequestId.put(taskId, listener);
    }
}
