/*
 * Keys for player properties, covering duration and seek flags, views, drama data, play history,
 * download lists and loading state; only the constants are declared here.
 */
package com.uc.browser.mediaplayer;

/**
 * 视频播放器的属性
 */
public enum PlayerProperty {
    DURATION,
    CANSEEKFORWARD,
    CANSEEKBACKWARD,
    VIDEO_TITLE,
    VIDEOPLAYER_VIEW,

    /**
     * 视频播放的view
     */
    VIDEO_VIEW,
    DRAMA_DATA,
    /** 当前视频播放的剧集在列表中的序号 */
    CURRENT_DRAMA_INDEX,
    /** 最近播放列表 */
    PLAYED_HISTORY_LIST,
    DOWNLOADED_LIST,
    DOWNLOADING_LIST,
    CURRENT_VIDEO_INFO_PAGE_URL_IS_IN_DOWNLOAD_BLACK_LIST,
    VIDEO_PAGE_URL,
    IS_VIDEO_LOADING,
    IS_PLAYING_STATUS,
    AC_VIDEO_TWO_BUTTON_VIEW;
}
