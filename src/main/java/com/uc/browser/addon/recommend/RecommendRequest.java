package com.uc.browser.addon.recommend;

/**
 * What AutoDownloadManager needs to tell a recommendation's download state: the add-on id, its
 * APK url, whether it may be fetched silently on Wi-Fi, and the page that asks.
 */
final class RecommendRequest {
    String addonId;
    String url;
    boolean wifi;
    String dataString;
}
