/*
 * Coordinates the silent download of the app's upgrade APK and the dialog that offers it. Incoming
 * SilentUpgradeInfo goes through checkUpgrade or applyUpgradeInfo. These show the dialog for a
 * completed matching APK, resume a matching partial download, or call scheduleUpgrade to start
 * again. New downloads start two seconds later on the UI handler through StartDownloadTask, and
 * TaskStateListener reacts to their events. The apkPath string is saved to a private file on a
 * background handler and reloaded into cachedUrl when needed. upgradeInfo, cachedUrl, downloading
 * and statsReported are shared with the task classes through package access.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UpgradeModel;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.DownloadEventCallback;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.framework.MessageDispatcher;
import com.uc.util.BackgroundThreads;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.NetworkUtil;
import com.uc.util.Utilities;

import java.io.File;
import java.util.List;

public final class UpgradeManager implements UpgradeDialogListener
{
                Context               context;
                /**
                 * The last known apkPath string, set by scheduleUpgrade or read back by
                 * LoadConfigTask. null means not loaded yet, which is the condition loadSavedInfo
                 * checks.
                 */
                String                cachedUrl;
    private     MessageDispatcher     window;
    /**
     * Working record of the current upgrade. scheduleUpgrade, applyUpgradeInfo, startDownload and
     * TaskStateListener write its fields, and SaveConfigTask and onConfirm read them.
     */
    SilentUpgradeInfo        upgradeInfo = new SilentUpgradeInfo();
    private     PluginUpgradeDialog    upgradeDialog;
    /**
     * The StartDownloadTask that may still be waiting on uiHandler. It is kept so a newer
     * startDownload or cancelDownload can remove it before it runs.
     */
    private     StartDownloadTask      pendingDownload;
    private     Handler               workHandler = new Handler(BackgroundThreads.getLooper());
    /**
     * The no-argument Handler binds to the constructing thread's looper, so the manager must be
     * built on a thread that has one.
     */
    private     Handler               uiHandler = new Handler();
                /**
                 * startDownload sets downloading, and CheckUpgradeTask reads it to decide whether
                 * to call continueDownload. statsReported limits TaskStateListener's size check to
                 * once per download.
                 */
                boolean               downloading = false, statsReported = false;
    UpgradeListener  listener;

    private DownloadEventCallback  taskListener = new TaskStateListener(this);
    private Runnable               saveTask  = new SaveConfigTask(this);
    private Runnable               loadTask = new LoadConfigTask(this);

    public UpgradeManager(Context c, MessageDispatcher w)
    {
        context = c;
        window  = w;

        // From here on, TaskStateListener receives download events with this manager as its
        // target.
        SilentDownloader.getInstance().addListener(taskListener);
    }

    public final void setListener(UpgradeListener ls)
    {
        listener = ls;
    }

    public final void cancelDownload()
    {
        // Removing the queued task first stops it from creating a new download after the cleanup
        // below.
        if (pendingDownload != null) {
            uiHandler.removeCallbacks(pendingDownload);
        }

        SilentDownloader.getInstance().cleanupTasks(4);
        deleteApkFile();
    }

    public static boolean hasDownloadedApk()
    {
        String path = getApkPath();
        File   file = new File(path);

        return file.exists();
    }

    static boolean deleteApkFile()
    {
        boolean deleted = true;
        String  path = getApkPath();
        File   file = new File(path);

        if (file.exists()) {
            deleted = file.delete();
        }

        return deleted;
    }

    public final boolean isWifiConnected()
    {
        NetworkInfo info = new NetworkUtil(context).getNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return true;
        }

        return false;
    }

    public static boolean isWifiAutoUpdateEnabled()
    {
        boolean enabled = SettingModel.getBooleanValueByKey("DownloadWifiAutoUpdate");

        return enabled;
    }

    /**
     * Two URLs count as the same APK when they match ignoring case, or when their tails from the
     * last '/' match. Example: "a/x/Up.apk" and "b/y/up.apk" give "/Up.apk" and "/up.apk", which
     * match. A null on either side gives false.
     */
    private static boolean isSameApkFile(String url0, String url1)
    {
        boolean result = false;

        if (url0 != null && url1 != null) {
            if (url0.equalsIgnoreCase(url1)) {
                result = true;
            }
            else {
                int i0 = url0.lastIndexOf("/");
                int i1 = url1.lastIndexOf("/");

                // lastIndexOf returns -1 or a valid index, so this only rejects a URL without '/'.
                // Such URLs match only by full equality above.
                if (i0 >= 0 && i0 < url0.length() && i1 >= 0 && i1 < url1.length()) {
                    String s0 = url0.substring(i0);
                    String s1 = url1.substring(i1);

                    if (s0 != null && s0.equalsIgnoreCase(s1)) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    static String getApkFileName()
    {
        String name = "Upgrade.apk";

        // isACVersion is tested before isInternationalVersion, so a build meeting both gets
        // Upgrade01.apk.
        if (Utilities.isACVersion()) {
            name = "Upgrade01.apk";
        }
        else if (SettingModel.isInternationalVersion()) {
            name = "Upgrade02.apk";
        }

        return name;
    }

    public static String getApkPath()
    {
        String path = DownloadPathHelper.getDownloadPath();
        String sep  = File.separator;

        // A separator is added only when the download path lacks a trailing one, so "/sdcard/dl"
        // and "/sdcard/dl/" both give "/sdcard/dl/Upgrade.apk". A null path becomes the text
        // "null", then a separator, then the name.
        sep = path != null && path.endsWith(File.separator) ? "" : sep;

        path += sep + getApkFileName();

        return path;
    }

    /**
     * Looks at the first completed type-4 task first. It gives status 2 with the task URI when the
     * file parses as a package named like this app, and status 0 otherwise. It then falls back to
     * the first pending task, giving status 1 with that task's URI when its partial file exists.
     * If a pending task's file is missing, the values from the first step are kept.
     */
    public final DownloadState getDownloadState()
    {
        DownloadState  state = new DownloadState();
        List<DownloadRecord> tasks = SilentDownloader.getInstance().getCompletedTasks(4);

        if (tasks != null && tasks.size() > 0) {
            DownloadRecord task = tasks.get(0);
            String   filepath = task.getTaskPath() + task.getTaskName();

            // null when the file is missing or not a complete package.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filepath, 0);
            if (info == null) {
                state.status = 0;
                state.apkPath  = null;
            }
            else {
                if (info.packageName != null && info.packageName.equals(context.getPackageName())) {
                    state.status = 2;
                    state.apkPath  = task.getTaskUri();
                }
                else {
                    state.status = 0;
                    state.apkPath  = null;
                }
            }
        }

        // This fallback is also entered when status is 2 but the task URI was null.
        if (state.status == 0 || state.apkPath == null) {
            tasks = SilentDownloader.getInstance().getPendingTasks(4);

            if (tasks != null && tasks.size() > 0) {
                DownloadRecord task = tasks.get(0);
                String   filepath = task.getTaskPath() + task.getTaskName();
                File     file = new File(filepath);

                if (file.exists()) {
                    state.status = 1;
                    state.apkPath  = task.getTaskUri();
                }
            }
            else {
                state.status = 0;
                state.apkPath  = null;
            }
        }

        return state;
    }

    /**
     * Shows the dialog at once only when the first completed task is this app's package and the
     * new downloadUrl matches, by isSameApkFile, either the task URI or its origin_url extra.
     * Every other case, including a null downloadUrl, goes to scheduleUpgrade.
     */
    public final void checkUpgrade(SilentUpgradeInfo info)
    {
        if (info == null) {
            return;
        }

        boolean showUpgrade = false;
        String deliverUrl = info.downloadUrl;

        if (deliverUrl != null) {
            List<DownloadRecord> tasks = SilentDownloader.getInstance().getCompletedTasks(4);

            if (tasks != null && tasks.size() > 0) {
                DownloadRecord task = tasks.get(0);
                String  filepath = task.getTaskPath() + task.getTaskName();
                PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(filepath, 0);

                if (pkgInfo != null) {
                    if (pkgInfo.packageName != null && pkgInfo.packageName.equals(context.getPackageName())) {
                        String url = task.getExtra("origin_url");

                        if (isSameApkFile(deliverUrl, task.getTaskUri())) {
                            showUpgrade = true;
                        }
                        else if (isSameApkFile(deliverUrl, url)) {
                            showUpgrade = true;
                        }
                    }
                }
            }
        }

        if (showUpgrade) {
            showUpgradeDialog(info);

            return;
        }
        scheduleUpgrade(info);
    }

    /**
     * Resumes instead of restarting when the first pending task's partial file exists and the new
     * downloadUrl matches that task's URI or origin_url. In that case it copies the descriptive
     * fields into upgradeInfo and calls continueDownload. Otherwise scheduleUpgrade starts over.
     */
    public final void applyUpgradeInfo(SilentUpgradeInfo info)
    {
        boolean needUpgrade = false;
        List<DownloadRecord> tasks = SilentDownloader.getInstance().getPendingTasks(4);
        String  newUrl = info.downloadUrl;

        if (tasks != null && tasks.size() > 0) {
            DownloadRecord task = tasks.get(0);
            String  filepath = task.getTaskPath() + task.getTaskName();
            File     apk = new File(filepath);

            if (apk.exists()) {
                String originUrl = task.getExtra("origin_url");

                if (isSameApkFile(newUrl, task.getTaskUri())) {
                    needUpgrade = true;
                }
                else if (isSameApkFile(newUrl, originUrl)) {
                    needUpgrade = true;
                }
            }
        }

        if (needUpgrade) {
            upgradeInfo.title = info.title;
            upgradeInfo.apkPath = info.apkPath;
            upgradeInfo.sourceUrl = info.sourceUrl;
            upgradeInfo.originUrl = info.originUrl;
            upgradeInfo.packageSize = info.packageSize;

            continueDownload();

            return;
        }

        scheduleUpgrade(info);
    }

    public final void scheduleUpgrade(SilentUpgradeInfo info)
    {
        if (info == null) {
            return;
        }

        upgradeInfo.title = info.title;
        upgradeInfo.apkPath = info.apkPath;
        upgradeInfo.sourceUrl = info.sourceUrl;
        upgradeInfo.packageSize = info.packageSize;
        upgradeInfo.originUrl = info.originUrl;

        // The parameters are (url, originUrl, safeUrl, size). The new task's origin_url extra
        // therefore gets downloadUrl, and its safe_download_url extra gets info.originUrl.
        startDownload(info.downloadUrl, info.downloadUrl, info.originUrl, info.packageSize);

        // cachedUrl is updated at once, so readers need not wait for the file. The write is
        // debounced: another call within one second replaces the pending save.
        cachedUrl = info.apkPath;
        workHandler.removeCallbacks(saveTask);
        workHandler.postDelayed(saveTask, 1000);
    }

    final void startDownload(String url, String originUrl, String safeUrl, String size)
    {
        // With the Wi-Fi auto-update setting off, nothing changes, including downloading,
        // statsReported and any queued task.
        if (!isWifiAutoUpdateEnabled()) {
            return;
        }

        downloading = true;

        if (pendingDownload != null) {
            uiHandler.removeCallbacks(pendingDownload);
        }

        // StartDownloadTask repeats this cleanup when it runs two seconds later.
        SilentDownloader.getInstance().cleanupTasks(4);
        deleteApkFile();

        upgradeInfo.downloadUrl = url;

        pendingDownload = new StartDownloadTask(this, url, originUrl, safeUrl);
        pendingDownload.setPackageSize(size);

        uiHandler.postDelayed(pendingDownload, 2 * 1000);

        // Reset so that TaskStateListener checks the size of this new download.
        statsReported = false;
    }

    /**
     * Acts only on Wi-Fi. If a pending task's partial file exists, it records that task's URI in
     * upgradeInfo.downloadUrl and calls pauseTask on it. If the file is gone, it starts a fresh
     * download from the task's own URI and extras. It then queues a background reload of cachedUrl
     * whenever that is still null, even when there was no pending task.
     */
    public final void continueDownload()
    {
        if (!isWifiConnected()) {
            return;
        }

        List<DownloadRecord> tasks = SilentDownloader.getInstance().getPendingTasks(4);

        if (tasks != null && tasks.size() > 0) {
            DownloadRecord task = tasks.get(0);

            String   url = task.getTaskUri();
            String safeUrl = task.getExtra("safe_download_url");
            String originUrl = task.getExtra("origin_url");
            String size = task.getExtra("package_size");

            String filepath = task.getTaskPath() + task.getTaskName();
            File   apk = new File(filepath);

            if (apk.exists()) {
                upgradeInfo.downloadUrl = task.getTaskUri();
                SilentDownloader.getInstance().pauseTask(task.getTaskId());
            }
            else {
                startDownload(url, originUrl, safeUrl, size);
            }
        }

        loadSavedInfo(false);
    }

    public final void checkInBackground()
    {
        // A zero delay still runs CheckUpgradeTask later on the UI handler's thread, not inline.
        uiHandler.postDelayed(new CheckUpgradeTask(this), 0);
    }

    final void showUpgradeDialog(SilentUpgradeInfo info)
    {
        if (info == null) {
            return;
        }

        // The callback is cleared first so the old dialog's later events are not delivered to this
        // manager.
        if (upgradeDialog != null) {
            upgradeDialog.setCallback(null);
            upgradeDialog.dismiss();
        }

        // An empty apkPath is filled from cachedUrl. If cachedUrl is null, the saved file is read
        // synchronously on this thread first. It stays null when nothing was saved.
        if (CommonUtils.isEmpty(info.apkPath)) {
            loadSavedInfo(true);
            info.apkPath = cachedUrl;
        }

        upgradeDialog = new PluginUpgradeDialog(context, info);
        upgradeDialog.setCallback(this);
        upgradeDialog.scheduleShow();
    }

    @Override
    public final void onCancel()
    {
        UpgradeModel.saveUpgradeLog(false);
        StatsModel.addCustomStats("K13");
    }

    @Override
    public final void onConfirm()
    {
        UpgradeModel.saveUpgradeLog(true);
        StatsModel.addCustomStats("K12");

        // TaskStateListener sets downloadPath when a download reports event 9. Before that,
        // nothing is sent.
        String path = upgradeInfo.downloadPath;

        if (path != null) {
            window.sendMessage(1252, 0, 0, path);
        }
    }

    @Override
    public final void onShow()
    {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public final void onDismiss()
    {
        // Dropping the reference means the next showUpgradeDialog does not dismiss a dialog that
        // is already closed.
        if (upgradeDialog != null) {
            upgradeDialog.setCallback(null);
            upgradeDialog = null;
        }
    }

    /**
     * Does nothing once cachedUrl is known. When sync is true, LoadConfigTask runs on the calling
     * thread. Otherwise it is debounced onto the work handler one second later.
     */
    private void loadSavedInfo(boolean sync)
    {
        if (cachedUrl == null) {
            if (sync) {
                loadTask.run();
            }
            else {
                workHandler.removeCallbacks(loadTask);
                workHandler.postDelayed(loadTask, 1000);
            }
        }
    }
}
