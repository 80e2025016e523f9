/*
 * Holds string details of a silent upgrade package; instances start empty or copy another instance
 * field by field.
 */
package com.uc.browser.upgrade;

public final class SilentUpgradeInfo
{
    public SilentUpgradeInfo()
    {
    }

    /**
     * Throws NullPointerException if copy is null; the new object shares the same immutable
     * strings.
     */
    public SilentUpgradeInfo(SilentUpgradeInfo copy)
    {
        apkPath = copy.apkPath;
        sourceUrl = copy.sourceUrl;
        title = copy.title;
        downloadPath = copy.downloadPath;
        downloadUrl = copy.downloadUrl;
        originUrl = copy.originUrl;
        packageSize = copy.packageSize;
    }

    String apkPath;
    String sourceUrl;
    String title;
    String downloadPath;
    String downloadUrl;
    String originUrl;
    String packageSize;
}
