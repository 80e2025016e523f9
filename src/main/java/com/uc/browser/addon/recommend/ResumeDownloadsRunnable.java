/*
 * Posted by scheduleCheck with a delay; when run, it calls resumeWifiDownloads on the manager that
 * posted it.
 */
package com.uc.browser.addon.recommend;

final class ResumeDownloadsRunnable implements Runnable {
    final AutoDownloadManager manager;

    ResumeDownloadsRunnable(AutoDownloadManager autoDownloadManager) {
        this.manager = autoDownloadManager;
    }

    @Override
    public final void run() {
        this.manager.resumeWifiDownloads();
    }


}
