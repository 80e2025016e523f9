/*
 * Plain mutable holder for one episode: a numeric id, a name, a display name and a downloaded
 * flag, each set and read through final accessors without checks.
 */
package com.uc.browser.mediaplayer;

public final class DramaEpisode {

    /**
     * pre: 集id
     */
	int episodeId;

    /**
     * pre: 集名称
     */
    private String name;

    /**
     * pre: 显示的名字
     */
    private String displayName;

    private boolean downloaded;


    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void setDownloaded(boolean isDownloated) {
        this.downloaded = isDownloated;
    }

    public final int getEpisodeId() {
        return episodeId;
    }

    public final String getName() {
        return name;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setEpisodeId(int id) {
        this.episodeId = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
