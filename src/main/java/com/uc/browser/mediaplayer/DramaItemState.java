package com.uc.browser.mediaplayer;

/**
 * Picks the background and frame in DramaTitleView. A null state draws nothing.
 */
public enum DramaItemState {
    normal, //普通
    playing, //当前播放
    played, //已经播放过
    downloading //正在下载
}
