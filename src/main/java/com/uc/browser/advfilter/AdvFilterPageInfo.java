/*
 * Event data for one page's filter result; AdvFilterManager copies its host, title and count into
 * a site record.
 */
package com.uc.browser.advfilter;

public final class AdvFilterPageInfo {
    public int filterCount;
    public String title;
    public String host;

    @Override
    public final String toString() {
        return "AdvFilterPageExtObj [filterCount=" + this.filterCount + ", title=" + this.title + ", host=" + this.host + "]";
    }
}
