package com.uc.browser.appmanager;

import android.graphics.Bitmap;

/**
 * One app of the app list: the installed package and its update download.
 */
public final class AppDataInfo {
    private int downloadTaskID;
    private String downloadUrl;
    private String size;
    private String packageName;
    private String appName;
    private String version;
    private String appType;
    private Bitmap appIcon;

    public final int getDownloadTaskID() {
        return downloadTaskID;
    }

    public final void setDownloadTaskID(int downloadTaskID) {
        this.downloadTaskID = downloadTaskID;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getSize() {
        return size;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getAppType() {
        return appType;
    }

    public final void setAppType(String appType) {
        this.appType = appType;
    }

    public final Bitmap getAppIcon() {
        return appIcon;
    }

    public final void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }
}
