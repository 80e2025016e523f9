/*
 * Receives a DownloadTaskInfo when a download is reported.
 */
package com.uc.addon.adapter;

import com.uc.browser.download.DownloadTaskInfo;

public interface DownloadCallback {
    void onDownload(DownloadTaskInfo downloadTaskInfo);
}
