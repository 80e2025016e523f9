/*
 * Receives the outcome of creating a download task: success arrives in onTaskUpdated with the task
 * info and a record, failure in onTaskEvent with a CreateTaskResult.
 */
package com.uc.browser.webwindow;

import com.uc.browser.download.CreateTaskResult;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadTaskListener;

final class DownloadTaskCreateListener implements DownloadTaskListener {
    final WebWindowController window;

    DownloadTaskCreateListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onTaskUpdated(DownloadTaskInfo task_info, DownloadRecord task) {
        String info_str = "create task success " + task_info.taskId;
        // The record is checked for null because a success call can arrive without one, while
        // task_info is read unchecked.
        if (task != null) {
            String task_str = "create task success " + task.getTaskId();
        }
    }

    @Override
    public final void onTaskEvent(CreateTaskResult result) {
        String fail_info = "create task fail " + result;
    }
}
