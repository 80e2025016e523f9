/*
 * Works out where a recommended add-on stands with respect to download and, on Wi-Fi, starts
 * silent downloads of it through SilentDownloader. queryDownloadState is the main path: it checks
 * installed add-ons, then finished downloads, then APK files in the download folder, and only if
 * none match does it look at the network and pass the result object to three handlers in turn. The
 * constructor registers DownloadEventListener and AddonEventListener and stores itself as the
 * static instance that RecommendController reaches through getInstance. Network changes arrive
 * through onMessage and a delayed check through scheduleCheck; both end in resumeWifiDownloads.
 */
package com.uc.browser.addon.recommend;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.DownloadEventCallback;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.webwindow.TaggedValue;
import com.uc.framework.AddonManager;
import com.uc.util.DownloadPathHelper;
import com.uc.util.FileUtils;
import com.uc.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AutoDownloadManager {
    /**
     * Set by each constructor call, so the most recently built manager wins; null until one is
     * built.
     */
    private static AutoDownloadManager instance;
    private Handler handler;
    private Context context;
    private NetworkUtil networkUtil;
    private DownloadEventCallback downloadListener;
    private AddonListener addonListener;
    /**
     * Orders the task list in handleWifiAutoDownload before entries are deleted from its end; the
     * order itself comes from SilentDownloadComparator.
     */
    private Comparator sizeComparator;

    public AutoDownloadManager(Context context) {
        this.downloadListener = new DownloadEventListener(this);
        this.addonListener = new AddonEventListener(this);
        this.sizeComparator = new SilentDownloadComparator(this);
        this.context = context;
        // From here on, download events reach DownloadEventListener and add-on events reach
        // AddonEventListener.
        SilentDownloader.getInstance().addListener(downloadListener);
        AddonManager.getInstance().registerHandler(addonListener);
        instance = this;
    }

    public static AutoDownloadManager getInstance() {
        return instance;
    }

    /**
     * The Handler is made on the first call and, built with no Looper, binds to the calling
     * thread's Looper, so that thread must have one. Every call posts a fresh
     * ResumeDownloadsRunnable, so two calls run resumeWifiDownloads twice, each 5000 ms after its
     * own call.
     */
    public final void scheduleCheck() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(new ResumeDownloadsRunnable(this), 5000L);
    }

    public final void onMessage(TaggedValue argument) {
        // Only type 1 is acted on; its value is read as a connected flag, and a null value counts
        // as disconnected. Disconnected removes failed silent tasks, connected runs
        // resumeWifiDownloads.
        switch (argument.type) {
            case 1:
                boolean isConnected = argument.value != null && (Boolean) argument.value;
                if (!isConnected) {
                    SilentDownloader.getInstance().removeFailedTasks(5);
                    return;
                }

                this.resumeWifiDownloads();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when getNetworkType reports 3 (Wi-Fi) and there are pending tasks; it then calls
     * pauseTask with each pending task's id. Any other network type, or a null or empty list,
     * leaves the tasks as they are.
     */
    final void resumeWifiDownloads() {
        List pendingTasks;
        if (this.getNetworkType() == 3 && (pendingTasks = SilentDownloader.getInstance().getPendingTasks(5)) != null && pendingTasks.size() > 0) {
            for (DownloadRecord it : (List<DownloadRecord>)pendingTasks) {
                SilentDownloader.getInstance().pauseTask(it.getTaskId());
            }

        }
    }

    /**
     * Path and name are joined with no separator, so the task path is expected to end with one.
     */
    private static String getFilePath(DownloadRecord downloadTask2) {
        return downloadTask2.getTaskPath() + downloadTask2.getTaskName();
    }

    /**
     * A null path comes back null and a path already ending in the separator comes back unchanged;
     * only otherwise is the tmpApk subfolder added, so with separator / the path dl becomes
     * dl/tmpApk.
     */
    private static String getTempDir() {
        String downloadPath = DownloadPathHelper.getDownloadPath();
        if (downloadPath == null || downloadPath.endsWith(File.separator)) {
            return downloadPath;
        }

        return downloadPath + File.separator + "tmpApk";
    }

    /**
     * Completed tasks come first, then pending ones; the result is a new list and never null, so
     * callers may sort or index it.
     */
    static List getAllTasks() {
        List silentCompletedTasks = SilentDownloader.getInstance().getCompletedTasks(5);
        List silentAllTasks = SilentDownloader.getInstance().getPendingTasks(5);
        List allTasks = new ArrayList();
        if (silentCompletedTasks != null && silentCompletedTasks.size() > 0) {
            allTasks.addAll(silentCompletedTasks);
        }

        if (silentAllTasks != null && silentAllTasks.size() > 0) {
            allTasks.addAll(silentAllTasks);
        }

        return allTasks;
    }

    public static String extractUrl(String url) {
        if (url.startsWith("ext:uc_dw:")) {
            url = url.substring(10);
            String[] split = url.split("\\|");
            if (split != null && split.length > 0) {
                url = split[0];
            }
        }

        return url;
    }

    /**
     * Asks SilentDownloader to restart the task by id, then deletes the file at the task's path;
     * the result of File.delete is ignored, so a missing file raises no error.
     */
    static void deleteTask(DownloadRecord downloadTask2) {
        SilentDownloader.getInstance().restartTask(downloadTask2.getTaskId());
        final File file = new File(getFilePath(downloadTask2));
        file.delete();
    }

    /**
     * Reads completed or pending tasks and wraps each record in a SilentDownloadTask, loading it
     * to read its add-on id. The first record whose id matches and whose file is on disk is
     * returned; a match whose file is missing is skipped and the search goes on. Returns null when
     * nothing fits.
     */
    private static SilentDownloadTask findTask(String addonId, boolean completed) {
        List list = completed ?
                SilentDownloader.getInstance().getCompletedTasks(5)
                :SilentDownloader.getInstance().getPendingTasks(5);

        if (list != null && list.size() > 0) {
            for (DownloadRecord it : (List<DownloadRecord>)list) {
                SilentDownloadTask task = new SilentDownloadTask(it);
                task.load();
                if (addonId.equals(task.getAddonId())) {
                    boolean fileExists = false;
                    if (it != null) {
                        fileExists = new File(getFilePath(it)).exists();
                    }

                    if (fileExists) {
                        return task;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A missing or non-numeric setting makes Integer.valueOf throw, and the default of 5 is used
     * instead.
     */
    private static int getMaxAutoTasks() {
        int result;
        try {
            result = Integer.valueOf(SettingModel.getValueByKey("DownloadWifiAutoMaxTask"));
        } catch (Exception ignore) {
            result = 5;
        }
        return result;
    }

    /**
     * Returns 3 for Android's Wi-Fi connection type (1), 1 for the 2G, 2.5G and 2.75G subtypes, 2
     * for 3G and 4G, and 0 when there is no network info or the mobile subtype is anything else.
     * The NetworkUtil is built on first use from the stored context.
     */
    private int getNetworkType() {
        int result = 0;
        if (this.networkUtil == null) {
            this.networkUtil = new NetworkUtil(this.context);
        }

        NetworkInfo networkInfo = this.networkUtil.getNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == 1) {
                result = 3;
            } else {
                String subtype = this.networkUtil.getNetworkSubtype();
                boolean is2g  ="2G".equals(subtype) || "2.5G".equals(subtype) || "2.75G".equals(subtype);
                if (!is2g) {
                    boolean is3g = "3G".equals(subtype) || "4G".equals(subtype);
                    if (is3g) {
                        result = 2;
                    }
                } else {
                    result = 1;
                }
            }
        }

        return result;
    }

    /**
     * Handles a pending task for the add-on whose file exists, and returns false when there is
     * none so the next handler runs. The state starts as DOWNLOAD_PAUSE and is then replaced: task
     * state 1006 gives DOWNLOAD_ERROR and an expired task gives DOWNLOAD_TIMEOUT, both deleting
     * the task; otherwise on network 3 the task is passed to pauseTask and DOWNLOADING is set. On
     * network 2 with a live task the state stays DOWNLOAD_PAUSE.
     */
    private static boolean handleExistingDownload(AddonDownloadState adstat, String addonId, int networkType) {
        SilentDownloadTask task = findTask(addonId, false);
        if (task != null) {
            DownloadRecord downloadTask2 = task.getDownloadTask();
            adstat.setState(DownloadStatus.DOWNLOAD_PAUSE);
            if (downloadTask2.getState() == 1006) {
                adstat.setState(DownloadStatus.DOWNLOAD_ERROR);
                deleteTask(downloadTask2);
            } else if (task.isExpired()) {
                adstat.setState(DownloadStatus.DOWNLOAD_TIMEOUT);
                deleteTask(downloadTask2);
            } else if (networkType == 3) {
                SilentDownloader.getInstance().pauseTask(downloadTask2.getTaskId());
                adstat.setState(DownloadStatus.DOWNLOADING);
            }
            return true;
        }
        return false;
    }

    /**
     * Only network type 2 is handled, and then it returns true, so handleWifiAutoDownload is not
     * reached on that network. A per-page timestamp in SettingFlags gives NETWORK_3G4G_FIRST_VISIT
     * on the first visit and NETWORK_3G4G_VISIT_TIMEOUT after more than 86400000 ms (one day),
     * both resetting the stamp; a visit within the day leaves the state untouched.
     */
    private static boolean handleVisitLimit(AddonDownloadState adstat, String dataString, int networkType) {
        boolean isRestricted = false;
        if (networkType == 2) {
            // Key is built from the numeric values of each char shifted by its index
            String str = "";
            // For example the page string "ab" gives 'a'+0 = 97 and 'b'+1 = 99, so the key is
            // "9799".
            for (int i = 0; i < dataString.length(); ++i) {
                str = str + (dataString.charAt(i) + i);
            }
            long longValue = SettingFlags.getLongValue(str);
            if (longValue <= 0L) {
                SettingFlags.setLongValue(str, System.currentTimeMillis());
                adstat.setState(DownloadStatus.NETWORK_3G4G_FIRST_VISIT);
            } else if (Math.abs(System.currentTimeMillis() - longValue) > 86400000L) {
                adstat.setState(DownloadStatus.NETWORK_3G4G_VISIT_TIMEOUT);
                SettingFlags.setLongValue(str, System.currentTimeMillis());
            }
            isRestricted = true;
        }
        return isRestricted;
    }

    /**
     * Runs only on network 3 and then returns true. It reaches DOWNLOADING only when the request
     * allows Wi-Fi, the DownloadWifiAutoDownload setting is on, the free space exceeds 100 after
     * two divisions by 1024, and the task limit is positive; each failed check sets its own status
     * instead.
     */
    private boolean handleWifiAutoDownload(AddonDownloadState adstat, RecommendRequest recommandState, int networkType) {
        if (networkType == 3) {
            if (recommandState.wifi) {
                boolean wifiAutoDownload = SettingModel.getBooleanValueByKey("DownloadWifiAutoDownload");
                if (wifiAutoDownload) {

                    boolean hasEnoughSpace = FileUtils.getAvailableSpace(DownloadPathHelper.getDownloadPath()) / 1024L / 1024L > 100L;

                    if (hasEnoughSpace) {
                        int numTasks = getMaxAutoTasks();
                        if (numTasks > 0) {
                            String url = recommandState.url;
                            final String addonId = recommandState.addonId;
                            final List allTasks = getAllTasks();
                            final int n = allTasks.size();
                            // Deletes entries from the end of the sorted list to leave room for
                            // the new download: with n = 7 and a limit of 5, n2 = 3 and indexes 6,
                            // 5 and 4 go, leaving 4 tasks plus the new one.
                            if (n >= numTasks) {
                                Collections.sort(allTasks, sizeComparator);
                                final int n2 = n - numTasks + 1;
                                for (int i = 1; i <= n2; ++i) {
                                    if (n - i >= 0) {
                                        deleteTask((DownloadRecord)allTasks.get(n - i));
                                    }
                                }
                            }

                            url = extractUrl(url);
                            String tempDir = getTempDir();
                            SilentDownloader.getInstance().startDownload(url, tempDir, addonId);
                            adstat.setState(DownloadStatus.DOWNLOADING);
                        } else {
                            adstat.setState(DownloadStatus.TASK_NUM_LIMIT);
                        }
                    } else {
                        // When space is short, silent tasks are cleaned up and the temp folder is
                        // removed; File.delete only removes an empty directory, so a folder that
                        // still holds files stays.
                        SilentDownloader.getInstance().cleanupTasks(5);
                        String tempDir2 = getTempDir();
                        new File(tempDir2).delete();
                        adstat.setState(DownloadStatus.STORAGE_FULL);
                    }
                } else {
                    adstat.setState(DownloadStatus.SETTING_DISABLE);
                }
            } else {
                adstat.setState(DownloadStatus.AUTO_DOWNLOAD_DISABLE);
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public final AddonDownloadState queryDownloadState(RecommendRequest request) {
        AddonDownloadState addonDownloadState = new AddonDownloadState();
        if (request == null || request.addonId == null || request.dataString == null) {
            return addonDownloadState;
        }

        final String addonId = request.addonId;
        List<AddonWrapper> allAddons = AddonManager.getInstance().getAllAddons();
        boolean wasInstalled = false;
        if (allAddons != null && allAddons.size() > 0) {
            for (AddonWrapper addon : allAddons) {
                AddonInfo addonInfo = addon.getAddonInfo();
                if (addonInfo != null) {
                    if (addonId.equals(addonInfo.id)) {
                        wasInstalled = true;
                        break;
                    }
                }
            }
        }

        if (wasInstalled) {
            addonDownloadState.setState(DownloadStatus.INSTALLED);
            return addonDownloadState;
        }

        boolean wasDownloaded = false;
        SilentDownloadTask task = findTask(addonId, true);
        if (task != null) {
            wasDownloaded = true;
            addonDownloadState.setState(DownloadStatus.DOWNLOADED);
            String filePath = getFilePath(task.getDownloadTask());
            addonDownloadState.setApkPath(filePath);
        } else {
            File downloadItems = null;
            PackageManager packageManager = this.context.getPackageManager();
            String downloadPath = DownloadPathHelper.getDownloadPath();
            // Each APK is parsed with getPackageArchiveInfo; a file that cannot be parsed gives
            // null and is skipped, and the first match ends the scan.
            File[] apkFiles = new File(downloadPath).listFiles(new ApkFileFilter(this));
            if (apkFiles != null && apkFiles.length > 0) {
                label:
                for (File it2 : apkFiles) {
                    String absolutePath = it2.getAbsolutePath();
                    if (!it2.isDirectory()) {
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(absolutePath, 0);
                        if (packageArchiveInfo != null && packageArchiveInfo.packageName != null) {
                            if (packageArchiveInfo.packageName.equals(addonId)) {
                                downloadItems = it2;
                                break label;
                            }
                        }
                    }
                }
            }

            if (downloadItems != null) {
                wasDownloaded = true;
                addonDownloadState.setState(DownloadStatus.DOWNLOADED);
                addonDownloadState.setApkPath(downloadItems.getAbsolutePath());
            }
        }

        if (!wasDownloaded) {
            int networkType = this.getNetworkType();
            // Network 0 leaves the state as created; network 1 stops at NETWORK_2G before any
            // handler runs.
            if (networkType != 0) {
                if (networkType == 1) {
                    addonDownloadState.setState(DownloadStatus.NETWORK_2G);
                    return addonDownloadState;
                }

                // Each handler runs only if the previous one did not handle the state
                if (!handleExistingDownload(addonDownloadState, addonId, networkType) && !handleVisitLimit(addonDownloadState, request.dataString, networkType) && !this.handleWifiAutoDownload(addonDownloadState, request, networkType)) {
                    return addonDownloadState;
                }
            }
        }

        return addonDownloadState;
    }
}
