/*
 * Process-wide wrapper around a DownloadTaskManager built with this object as its task listener;
 * each task event and update is relayed to the registered callbacks. init must run before
 * getInstance, which throws otherwise. Query methods filter the manager's task lists by record
 * type, and the other methods act through the manager by task id.
 */
package com.uc.browser.download.service;

import com.MelvaLor.context.AppContext;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SilentDownloader implements TaskListener {
    private static SilentDownloader instance = null;
    private static final String TAG = SilentDownloader.class.getSimpleName();
    private DownloadTaskManager downloader = null;
    /**
     * Guarded by locking on the list itself in addListener and in both relays, so registration
     * never overlaps a relay.
     */
    private ArrayList listeners = new ArrayList();

    private SilentDownloader() {
        this.downloader = new DownloadTaskManager(AppContext.getApplicationContext(), this);
        this.downloader.addTaskId(2);
    }

    public static SilentDownloader getInstance() {
        if (instance == null) {
            throw new RuntimeException("SilentDownloader not init ");
        }
        return instance;
    }

    public static void init() {
        if (instance == null) {
            instance = new SilentDownloader();
        }
    }

    /**
     * A callback already in the list (by equals) is not added again, so it receives each event
     * once.
     */
    public final void addListener(DownloadEventCallback callback) {
        synchronized (this.listeners) {
            if (this.listeners.contains(callback)) {
                return;
            }
            this.listeners.add(callback);
        }
    }

    /**
     * Filters the manager's getRunningTasks list by record type. Returns null when that list is
     * null or empty, but an empty list when no entry matches.
     */
    public final List getCompletedTasks(int type) {
        ArrayList completedTasks = null;
        List allCompletedTasks = this.downloader.getRunningTasks();
        if (!(allCompletedTasks == null || allCompletedTasks.size() <= 0)) {
            completedTasks = new ArrayList();
            for (DownloadRecord task : (List<DownloadRecord>) allCompletedTasks) {
                if (task.getType() == type) {
                    completedTasks.add(task);
                }
            }
        }
        return completedTasks;
    }

    /**
     * Same filtering over getAllTasks, with the same null-or-empty results.
     */
    public final List getPendingTasks(int type) {
        ArrayList pendingTasks = null;
        List allTasks = this.downloader.getAllTasks();
        if (!(allTasks == null || allTasks.size() <= 0)) {
            pendingTasks = new ArrayList();
            for (DownloadRecord task : (List<DownloadRecord>) allTasks) {
                if (task.getType() == type) {
                    pendingTasks.add(task);
                }
            }
        }
        return pendingTasks;
    }

    public final void cancelTask(int id) {
        this.downloader.pauseTask(id);
    }

    /**
     * Collects the ids of this type's tasks in state 1000, 1001, 1002, 1003 or 1007 and hands them
     * to the manager's startTasks in one call, which is skipped when nothing matches.
     */
    public final void removeFailedTasks(int type) {
        List taskIds = new ArrayList();
        List pendingTasks = getPendingTasks(type);
        if (pendingTasks != null) {
            for (DownloadRecord task : (List<DownloadRecord>) pendingTasks) {
                if (task != null) {
                    switch (task.getState()) {
                        case 1000:
                        case 1001:
                        case 1002:
                        case 1003:
                        case 1007:
                            taskIds.add(Integer.valueOf(task.getTaskId()));
                            break;
                        default:
                            break;
                    }
                }
            }
            if (taskIds.size() > 0) {
                this.downloader.startTasks(taskIds);
            }
        }
    }

    public final void pauseTask(int id) {
        this.downloader.resumeTask(id, false);
    }

    public final void restartTask(int id) {
        this.downloader.pauseTask(id);
        this.downloader.deleteTask(id, true);
    }

    /**
     * Each step re-reads the manager's lists, so a later pass sees state changes made by earlier
     * ones; each state gets its own pass, in the order shown.
     */
    public final void cleanupTasks(int type) {
        removeFailedTasks(type);
        processTasks(type, 1003);
        processTasks(type, 1005);
        processTasks(type, 1004);
        processTasks(type, 1006);
        processTasks(type, 1002);
    }

    /**
     * isTaskActive(status) chooses the all-tasks list when true and the running-tasks list
     * otherwise; only tasks whose state equals status exactly are deleted.
     */
    private void processTasks(int type, int status) {
        List tasks = this.downloader.isTaskActive(status) ? getPendingTasks(type) : getCompletedTasks(type);
        if (tasks != null) {
            for (DownloadRecord task : (List<DownloadRecord>) tasks) {
                if (task != null && task.getState() == status) {
                    this.downloader.deleteTask(task.getTaskId(), true);
                }
            }
        }
    }

    /**
     * A null or empty url does nothing. A null path means the default download path, and a
     * separator is added only when path does not end with one, e.g. "/data/dl" and "a.apk" give
     * "/data/dl/a.apk". An existing file there is deleted first.
     */
    public final void startDownload(String url, String path, String addonId) {
        if (url != null && !"".equals(url)) {
            String filename = CommonUtils.getFileNameFromUrl(url);
            if (path == null) {
                path = DownloadPathHelper.getDownloadPath();
            }
            String fullpath = path + (path.endsWith(File.separator) ? "" : File.separator) + filename;
            File f = new File(fullpath);
            if (f.exists()) {
                f.delete();
            }
            DownloadRecord downloadTask = DownloadRecord.create(url, path, filename, 5, 2);
            if (downloadTask == null) {
                return;
            }
            // The addon id and the creation time in epoch milliseconds are stored as record extras
            // before the task is added and started.
            downloadTask.setExtra("silent_download_addon_id", addonId);
            downloadTask.setExtra("silent_download_addon_create", String.valueOf(System.currentTimeMillis()));
            this.downloader.addAndStartTask(downloadTask);
        }
    }

    /**
     * Builds a record in the default download path without starting it; a null filename falls back
     * to the name taken from the url, and create gets 4 where startDownload passes 5.
     */
    public static DownloadRecord createTask(String url, String filename) {
        if (url == null || "".equals(url)) {
            return null;
        }
        return DownloadRecord.create(url, DownloadPathHelper.getDownloadPath(), filename == null ? CommonUtils.getFileNameFromUrl(url) : filename, 4, 2);
    }

    public final void startTask(DownloadRecord task, boolean startImmediately) {
        if (task != null) {
            this.downloader.addTaskWithOptions(task, true, startImmediately);
        }
    }

    @Override
    public final void onTaskEvent(int type, Object data) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadEventCallback) it.next()).onEvent(type, data);
            }
        }
    }

    @Override
    public final void onTaskUpdate(int updateType, int errorCode, DownloadRecord task) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((DownloadEventCallback) it.next()).onEvent(updateType, task);
            }
        }
        switch (updateType) {
            case 5:
                this.downloader.setTaskStatus(errorCode, task.getTaskId());
                return;
            default:
                return;
        }
    }
}
