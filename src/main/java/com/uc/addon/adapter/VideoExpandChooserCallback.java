/*
 * Receives the user's pick from VideoExpandDispatcher's chooser and sends that addon a
 * command_event_video_expand with a DownloadTask built from the download info. A negative index
 * does nothing, and onSelectAction is ignored.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.DownloadTaskBundle;
import com.uc.browser.download.DownloadTaskInfo;

import java.util.ArrayList;

final class VideoExpandChooserCallback implements SelectionCallback {
    final VideoExpandDispatcher owner;
    final ArrayList list;
    final DownloadTaskInfo download;

    VideoExpandChooserCallback(VideoExpandDispatcher videoExpandDispatcher, ArrayList arrayList, DownloadTaskInfo downloadTaskInfo) {
        this.owner = videoExpandDispatcher;
        this.list = arrayList;
        this.download = downloadTaskInfo;
    }

    @Override
    public final void onSelect(int i) {
        if (i >= 0) {
            AddonProxy addonProxy = (AddonProxy) this.list.get(i);
            if (addonProxy != null) {
                DownloadTask downloadTask = new DownloadTask();
                // The download's taskId goes through StringUtils.toInt to fit the int field.
                // mimeType, referrer, progress and pageUrl are copied as they are, while enabled
                // is always sent as false.
                downloadTask.taskId = com.uc.util.StringUtils.toInt(this.download.taskId);
                downloadTask.mimeType = this.download.mimeType;
                downloadTask.referrer = this.download.referrer;
                downloadTask.enabled = false;
                downloadTask.progress = this.download.progress;
                downloadTask.pageUrl = this.download.pageUrl;
                DownloadTaskBundle downloadTaskBundle = new DownloadTaskBundle();
                downloadTaskBundle.task = downloadTask;
                addonProxy.dispatch("command_event_video_expand", downloadTaskBundle, null);
            }
        }
    }

    @Override
    public final void onSelectAction(int i, int i2) {
    }
}
