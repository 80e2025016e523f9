/*
 * Callbacks an item view uses to act on its download record, ask whether the record can be
 * handled, and fill its menu ids and labels.
 */
package com.uc.browser.download;

import com.uc.framework.WindowCallback;

public interface DownloadItemCallback extends WindowCallback {
    void onTaskAction(DownloadRecord downloadTask2);
    boolean canHandle(DownloadRecord downloadTask2);
    boolean configureActions(DownloadRecord downloadTask2, int[] menuIds, String[] menuLabels);
}
