/*
 * Event data for a blocked popup; AdvFilterManager reads only its host and title and counts each
 * popup as one item.
 */
package com.uc.browser.advfilter;

public final class PopupInterceptInfo {
    public String url;
    public String host;
    public String title;

    @Override
    public final String toString() {
        return "AdvFilterPopupWinInterceptedExtObj [url=" + this.url + ", host=" + this.host + ", title=" + this.title + "]";
    }
}
