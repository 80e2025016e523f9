/*
 * One stored site row; createAt is a millisecond timestamp that AdvFilterSiteStore fills in and
 * uses to find the oldest row.
 */
package com.uc.browser.advfilter;

public final class AdvFilterSiteInfo {
    public long createAt;
    public int filterCount;
    public String host;
    public String title;

    @Override
    public final String toString() {
        return "AdvFilterSiteInfo [createAt=" + this.createAt + ", filterCount=" + this.filterCount + ", host=" + this.host + ", title=" + this.title + "]";
    }
}
