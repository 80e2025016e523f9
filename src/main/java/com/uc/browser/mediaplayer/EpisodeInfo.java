/*
 * Carries one episode's index, URL, duration, size, listener source and describe ID as a mutable
 * request object. It adds plain getters and setters to whatever MediaRequest already holds.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

public final class EpisodeInfo extends MediaRequest {
    private int index;
    private String url;
    /**
     * Duration and size have no setter and nothing here assigns them, so their getters return 0.
     */
    private int duration;
    private int size;
    private DramaListListener source;
    private EpisodeDescribeID describeId;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getSize() {
        return this.size;
    }

    public final DramaListListener getSource() {
        return this.source;
    }

    public final void setSource(DramaListListener dramaListener) {
        this.source = dramaListener;
    }

    public final void setDescribeId(EpisodeDescribeID describeId) {
        this.describeId = describeId;
    }
}
