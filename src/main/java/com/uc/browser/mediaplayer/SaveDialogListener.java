package com.uc.browser.mediaplayer;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

/**
 * Save dialog of a video: the first button downloads through the video add-on when it is active,
 * the second one as a plain download. Either closes the dialog.
 */
final class SaveDialogListener implements ClickInterceptor {
    final VideoDownloadManager manager;
    final DownloadTaskInfo task;
    final SimpleDialog dialog;

    SaveDialogListener(VideoDownloadManager videodownloadmanager, DownloadTaskInfo downloadtaskinfo, SimpleDialog simpledialog) {
        manager = videodownloadmanager;
        task = downloadtaskinfo;
        dialog = simpledialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int which) {
        if (which == VideoDownloadManager.primaryColor) {
            manager.dispatchDownload(task);
        } else if (which == VideoDownloadManager.secondaryColor) {
            task.progress = 0;
            manager.sendDownloadMessage(task);
        } else {
            return false;
        }
        dialog.dismiss();
        return true;
    }
}
