/*
 * Plain record for one sniffed video; playStatus defaults to 0 and QvodSniffer sets it to 1 when
 * the script reports status play.
 */
package com.uc.browser.mediaplayer.sniffer;

public final class SniffedVideoInfo {
    public String action;
    public String iconUrl;
    public int playStatus = 0;
    public String sniffType;
    public String srcName;
    public String title;
    public String url;

    @Override
    public final String toString() {
        return "url->" + this.url + "; title->" + this.title + "; action->" + this.action + "; sniffType->" + this.sniffType + "; iconUrl->" + this.iconUrl + "; srcName->" + this.srcName + "; playStatus->" + this.playStatus + "\n";
    }
}
