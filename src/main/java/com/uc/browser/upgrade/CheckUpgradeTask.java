/*
 * Checks the upgrade APK at UpgradeManager.getApkPath once and deletes it in two cases. The first
 * is when the file cannot be parsed as a package and is not the target of the first pending type-4
 * silent-download task. The second is when its version code is below the running app's. After that
 * it calls manager.continueDownload unless manager.downloading is set.
 * UpgradeManager.checkInBackground posts it to the manager's UI handler.
 */
package com.uc.browser.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.MelvaLor.sysinfo.util.AppVersion;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.util.DownloadPathHelper;

import java.io.File;
import java.util.List;

final class CheckUpgradeTask implements Runnable
{
    final UpgradeManager manager;

    CheckUpgradeTask(UpgradeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        boolean needDelApk = true;

        String savePath = DownloadPathHelper.getDownloadPath();
        String apkPath = UpgradeManager.getApkPath();
        File file = new File(apkPath);

        if (file.exists()) {
            String appPath = apkPath;
            PackageManager pm = manager.context.getPackageManager();
            // getPackageArchiveInfo returns null when the archive cannot be parsed, so a partly
            // downloaded file lands in this branch.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(appPath, 0);

            if (pkgInfo == null) {
                List<DownloadRecord> tasks = SilentDownloader.getInstance().getPendingTasks(4);
                if (tasks != null && tasks.size() > 0) {
                    DownloadRecord task = tasks.get(0);
                    String downPath = task.getTaskPath() + task.getTaskName();

                    // Only an exact path match, ignoring case, keeps the file. When the paths
                    // differ, the pending task is cancelled and restarted, and needDelApk keeps
                    // its initial true, so the file is still deleted below. An empty or null task
                    // list also leads to deletion.
                    if (! appPath.equalsIgnoreCase(downPath)) {
                        if (task != null) {
                            SilentDownloader.getInstance().cancelTask(task.getTaskId());
                            SilentDownloader.getInstance().restartTask(task.getTaskId());
                        } else {
                            needDelApk = true;
                        }
                    } else {
                        needDelApk = false;
                    }
                } else {
                    needDelApk = true;
                }

                if (needDelApk) {
                    String msg = "delete installed upgrade apk --> " + savePath;
                    file.delete();
                }
            } else {
                int versionCode = pkgInfo.versionCode;
                int currVersion = AppVersion.getVersionCode();
                // Example: installed code 120 and archive code 118 delete the file. Equal or
                // higher archive codes keep it.
                if (currVersion > versionCode) {
                    String msg = "delete installed upgrade apk because apk version is lower then current version--> " + savePath;
                    file.delete();
                }
            }

        }

        // This runs whether or not anything was deleted. continueDownload itself returns early
        // when Wi-Fi is not connected.
        if (! manager.downloading) {
            manager.continueDownload();
        }
    }
}
