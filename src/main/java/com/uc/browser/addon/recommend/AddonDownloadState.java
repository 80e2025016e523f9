/*
 * Holds the state and APK path of one addon download; package code sets them and anyone can read
 * them. isFailedState reports whether the current state is in a fixed list filled by the
 * constructor. The initial state NORMAL is not in that list.
 */
package com.uc.browser.addon.recommend;

import java.util.ArrayList;

public final class AddonDownloadState {

    final void setApkPath(String s) {
        apkPath = s;
    }

    public final String getApkPath() {
        return apkPath;
    }

    final void setState(DownloadStatus downloadstatus) {
        state = downloadstatus;
    }

    public final boolean isFailedState() {
        return failureStates.contains(state);
    }

    @Override
    public final String toString() {
        return (new StringBuilder("state = ")).append(state).append(" apk path = ").append(apkPath).toString();
    }

    /**
     * Filled once in the constructor with seven DownloadStatus values. isFailedState compares
     * against them with equals through contains.
     */
    private ArrayList failureStates;
    private String apkPath;
    private DownloadStatus state;
    public AddonDownloadState() {
        failureStates = new ArrayList();
        state = DownloadStatus.NORMAL;
        failureStates.add(DownloadStatus.DOWNLOADED);
        failureStates.add(DownloadStatus.NETWORK_3G4G_VISIT_TIMEOUT);
        failureStates.add(DownloadStatus.AUTO_DOWNLOAD_DISABLE);
        failureStates.add(DownloadStatus.SETTING_DISABLE);
        failureStates.add(DownloadStatus.DOWNLOAD_TIMEOUT);
        failureStates.add(DownloadStatus.STORAGE_FULL);
        failureStates.add(DownloadStatus.TASK_NUM_LIMIT);
    }
}
