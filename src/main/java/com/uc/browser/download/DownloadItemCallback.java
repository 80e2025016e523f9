package com.uc.browser.download;

import com.uc.framework.WindowCallback;

/**
 * Window callback for acting on a single download task.
 */
public interface DownloadItemCallback extends WindowCallback {
    void onTaskAction(DownloadTask2 downloadTask2);
    boolean canHandle(DownloadTask2 downloadTask2);
    boolean configureActions(DownloadTask2 downloadTask2, int[] menuIds, String[] menuLabels);
}
