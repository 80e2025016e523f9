package com.uc.browser.upgrade;

import java.util.HashMap;

/**
 * One upgrade offer: built by UpgradeController (and the font/download dialogs), shown by
 * UpgradeWindow and handed to the download window with message 1161, which downloads url (or
 * incrementUrl for product "increment_package") and keeps taskId.
 */
public final class UpgradeInfo {

    public String product;
    public String url;
    public String name;
    public String fileName;
    public String backupUrl;
    public String packageUrl;
    public String downloadPageUrl;
    public String marketUrl;
    public String downloadPath;
    public String packageSize;
    public String saveSize;
    public String title;
    public String iconName;
    public String contentUrl;
    public String okLabel;
    public String cancelLabel;
    public String checksum;
    public String version;
    public String extraData;
    public String sourceApp;
    public String targetLang;

    public String fullPath;
    public String incrementUrl;
    public String incrementFileName;
    public String incrementFilePath;
    public String incrementSize;

    public long taskId;

    private HashMap extras;

    public final void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(key, value);
    }

    public final HashMap getExtras() {
        return extras;
    }
}
