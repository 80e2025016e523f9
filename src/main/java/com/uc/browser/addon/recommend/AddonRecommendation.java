package com.uc.browser.addon.recommend;

/**
 * A recommendation handed to the page window: message 1505 shows its banner (detail link and
 * download), message 1506 offers to install the APK already downloaded on Wi-Fi.
 */
public final class AddonRecommendation {
    public String id;
    public String linkUrl;
    public String downloadUrl;
    public String downDetail;
    public String installDetail;
    public long bytes;
    public String apkPath;
}
