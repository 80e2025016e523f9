/*
 * Runs after the create-task dialog is confirmed. For action types 90 and 91 it checks that the
 * URL, file name and save path are all non-blank. It then builds a DownloadRecord from them and
 * from the listener's DownloadTaskInfo, and hands it to the manager's engine. The returned task id
 * is mapped to that DownloadTaskInfo in the manager's taskByRequestId table, and the dialog is
 * dismissed. Custom stats are recorded by comparing the name and path with lastCommand and
 * lastReferer, which the manager keeps between calls. Invalid input shows a toast instead.
 */
package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.util.NetworkUtil;
import com.uc.util.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.HashMap;

/**
 * 创建下载任务的实际动作。
 *
 */
final class CreateTaskAction implements Runnable {
    final CreateTaskClickListener owner;
    final String url;
    final String fileName;
    final String savePath;
    final HashMap options;

    CreateTaskAction(CreateTaskClickListener owner, String url, String fileName, String savePath, HashMap options) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.options = options;
    }

    @Override
    public final void run() {
        // Any other action type does nothing; 90 and 91 differ only in where
        // CreateTaskClickListener read the URL from.
        switch (owner.actionType) {
            case 90:
            case 91:
                // Blank means null or only whitespace, so a file name of "  " fails and no task is
                // created.
                boolean valid = url != null && !url.trim().equalsIgnoreCase("")
                              && fileName != null && !fileName.trim().equalsIgnoreCase("")
                              && savePath != null && !savePath.trim().equalsIgnoreCase("");

                if (valid) {
                    int maxLength = owner.owner.requestCode;
                    // The name is cut to the manager's requestCode length before the record is
                    // built, while the untruncated fileName is still used in the lastCommand
                    // comparison below.
                    String truncatedName = FileUtils.truncateFileName(fileName, maxLength);

                    DownloadRecord task = DownloadRecord.create(
                        url, savePath, truncatedName,
                        owner.taskInfo.progress,
                        owner.taskInfo.retryCount);
                    // A null record leaves the switch silently, with no dismissal, toast or stats.
                    if (task == null) {
                        break;
                    }

                    task.setPost(owner.taskInfo.autoStart);
                    task.setMultipart(owner.taskInfo.hidden);
                    task.setPostBody(owner.taskInfo.savePath);

                    String userAgent = owner.taskInfo.userAgent;
                    String referer = owner.taskInfo.fileName;

                    if (!StringUtils.isEmpty(userAgent)) {
                        task.setCookies(userAgent);
                    }
                    if (!StringUtils.isEmpty(referer)) {
                        task.setTaskRefUri(referer);
                    }

                    task.setSizeLow((int)owner.taskInfo.totalSize);

                    // The task starts paused only when the option is true and the device is on a
                    // mobile network; options must hold a Boolean under "createTaskPause" for this
                    // cast and unboxing.
                    boolean shouldPause = ((Boolean)options.get("createTaskPause")).booleanValue()
                                          && (new NetworkUtil(owner.owner.context)).isMobileNetwork();
                    int taskId = owner.owner.engine.createTask(task, shouldPause);

                    owner.owner.taskByRequestId.put(taskId, owner.taskInfo);
                    owner.dialog.dismiss();

                    // dl_4 counts names that differ from lastCommand, and lastCommand is then
                    // cleared so it affects only one creation.
                    if (!fileName.equals(owner.owner.lastCommand)) {
                        StatsModel.addCustomStats("dl_4");
                    }
                    owner.owner.lastCommand = null;

                    // lastReferer remembers the first save path and dl_5 marks a change: paths "a"
                    // then "b" give no count, then dl_5 and a reset, so a third call stores its
                    // own path again.
                    if (owner.owner.lastReferer == null) {
                        owner.owner.lastReferer = savePath;
                    }

                    if (!savePath.equals(owner.owner.lastReferer)) {
                        StatsModel.addCustomStats("dl_5");
                        owner.owner.lastReferer = null;
                    }

                    StatsModel.addCustomStats("dl_1");

                    if (owner.owner.dialogShowing) {
                        StatsModel.addCustomStats("dl_new");
                    }
                } else {
                    ToastManager toast = ToastManager.getInstance();
                    ThemeManager.getInstance().getTheme();
                    String message = ResourceProvider.getString(0x1ba);
                    toast.showToast(message, 0);
                }
                break;

            default:
                break;
        }
    }
}
