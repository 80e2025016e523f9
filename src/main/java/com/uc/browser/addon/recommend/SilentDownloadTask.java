/*
 * Reads the addon id and creation time that a silent download stored in its record's extras. It
 * then decides whether the download has outlived the configured retention period.
 */
package com.uc.browser.addon.recommend;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.download.DownloadRecord;

final class SilentDownloadTask {

    public SilentDownloadTask(DownloadRecord downloadtask2) {
        downloadTask = downloadtask2;
    }

    /**
     * Call this before the getters or isExpired. A missing time leaves createTime at 0 and a
     * non-numeric one sets it to 0, and isExpired treats 0 as expired.
     */
    public final void load() {
        try {
            addonId = downloadTask.getExtra("silent_download_addon_id");
            String s = downloadTask.getExtra("silent_download_addon_create");
            if (s != null) {
                createTime = Long.parseLong(s);
            }
            return;
        } catch (Exception exception) {
            createTime = 0L;
        }
    }

    public final String getAddonId() {
        return addonId;
    }

    public final DownloadRecord getDownloadTask() {
        return downloadTask;
    }

    /**
     * Retention days come from the DownloadWifiAutoDelPeriod setting, defaulting to 3 when the
     * value is absent or not a number. 0x5265c00 is 86,400,000, the milliseconds in a day. With 3
     * days, a task created 2 days ago stays and one created 4 days ago expires. Math.abs measures
     * a future creation time by its distance too.
     */
    public final boolean isExpired() {
        if (createTime > 0L) {
            long l = Math.abs(System.currentTimeMillis() - createTime);
            String s = SettingModel.getValueByKey("DownloadWifiAutoDelPeriod");
            int days = 3;
            try {
                days = Integer.valueOf(s).intValue();
            } catch (Exception exception) { }
        
            if (l < (long) days * 0x5265c00L) {
                return false;
            }
        }
        return true;
    }

    private String addonId;
    long createTime;
    private DownloadRecord downloadTask;
}
