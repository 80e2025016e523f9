/*
 * Creates and starts the silent download of the upgrade APK, after first clearing earlier type-4
 * tasks and the old APK file. UpgradeManager.startDownload posts it with a two-second delay and
 * may remove it before it runs. The origin URL, safe URL and package size are stored as task
 * extras, which TaskStateListener and UpgradeManager.continueDownload read back later.
 */
package com.uc.browser.upgrade;

import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.SilentDownloader;

final class StartDownloadTask implements Runnable
{
    final UpgradeManager manager;
    private String              packageSize;
    private String              safeUrl;
    private String              originUrl;
    private String              url;

    public StartDownloadTask(UpgradeManager manager, String url, String originUrl, String safeUrl)
    {
        this.manager = manager;
        this.url = url;
        this.originUrl = originUrl;
        this.safeUrl = safeUrl;
    }

    public final void setPackageSize(String size)
    {
        packageSize = size;
    }

    @Override
    public final void run()
    {
        // startDownload already did this cleanup. Repeating it here clears anything created during
        // the delay.
        SilentDownloader.getInstance().cleanupTasks(4);
        UpgradeManager.deleteApkFile();

        DownloadRecord task = SilentDownloader.getInstance().createTask(url, UpgradeManager.getApkFileName());
        if (task != null) {
            task.setExtra("origin_url", originUrl);
            task.setExtra("safe_download_url", safeUrl);
            task.setExtra("package_size", packageSize);
        }

        // The flag passed to startTask is true off Wi-Fi and false on Wi-Fi. SilentDownloader
        // decides what it changes.
        if (! manager.isWifiConnected()) {
            SilentDownloader.getInstance().startTask(task, true);
        }
        else {
            SilentDownloader.getInstance().startTask(task, false);
        }
    }
}
