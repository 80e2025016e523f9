/*
 * Receives SilentDownloader events for the AutoDownloadManager that registered it and records
 * usage stats. Events 8 and 9 only add a stat, while event 10 also deletes the task and its file.
 * Any other event, or a payload that is not a DownloadRecord, is ignored.
 */
package com.uc.browser.addon.recommend;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.DownloadEventCallback;

final class DownloadEventListener implements DownloadEventCallback {
    final AutoDownloadManager manager;

    DownloadEventListener(AutoDownloadManager autoDownloadManager) {
        this.manager = autoDownloadManager;
    }

    @Override
    public final void onEvent(int i, Object o) {
        switch (i) {
            case 8:
                if (o instanceof DownloadRecord) {
                    StatsModel.addCustomStats("wifiauto_1");
                }
                break;
            case 9:
                if (o instanceof DownloadRecord) {
                    StatsModel.addCustomStats("wifiauto_4");
                }
                break;
            case 10:
                if (o instanceof DownloadRecord) {
                    AutoDownloadManager.deleteTask((DownloadRecord)o);
                    StatsModel.addCustomStats("wifiauto_3");
                }
                break;
        }
    }
}
