package com.uc.browser.history;

import android.net.Uri;

/**
 * One history entry: title, address, the address first asked for, visit count and last visit
 * time (ms), and whether the address is also a bookmark.
 */
public class HistoryItemData {
    private String name;
    private String url;
    private String originalUrl;
    private String host;
    private double visitedCount;
    private double visitedTime;
    private int urlHashCode;
    private boolean inBookmark;

    public HistoryItemData() {
    }

    public HistoryItemData(String name, String url, double visitedCount, double visitedTime) {
        this.name = name;
        this.url = url;
        this.visitedCount = visitedCount;
        this.visitedTime = visitedTime;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
        this.host = null;
    }

    /**
     * The address first asked for; the address itself when none was kept.
     */
    public final String getOriginalUrl() {
        return originalUrl != null ? originalUrl : url;
    }

    public final void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * The host part of the address, or the whole address when it has none.
     */
    public final String getHost() {
        if (host == null && url != null) {
            String h = Uri.parse(url).getHost();
            host = h != null ? h : url;
        }
        return host;
    }

    public final double getVisitedCount() {
        return visitedCount;
    }

    public final void setVisitedCount(double visitedCount) {
        this.visitedCount = visitedCount;
    }

    public final double getVisitedTime() {
        return visitedTime;
    }

    public final void setVisitedTime(double visitedTime) {
        this.visitedTime = visitedTime;
    }

    public final int getUrlHashCode() {
        return urlHashCode;
    }

    public final void setUrlHashCode(int urlHashCode) {
        this.urlHashCode = urlHashCode;
    }

    public final boolean isInBookmark() {
        return inBookmark;
    }

    public final void setInBookmark(boolean inBookmark) {
        this.inBookmark = inBookmark;
    }
}
