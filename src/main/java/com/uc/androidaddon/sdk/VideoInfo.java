package com.uc.androidaddon.sdk;

/**
 * A favourite video as the browser and the video add-on exchange it.
 */
public final class VideoInfo {
    public int videoId;
    public String title;
    public String description;
    public String actors;
    public String director;
    public String area;
    public String year;
    public String category;
    public String source;
    public String coverUrl;
    public String url;
    public String pageUrl;
    public String updateInfo;
    public long updateTime;
    public int updateCount;
    public int lastEpisode;
}
