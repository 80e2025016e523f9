/*
 * Names three playback states: init, playing and pause.
 */
package com.uc.browser.mediaplayer;

/**
 * 视频播放器的状态
 */
public enum PlayStatus {
    init,
    playing,
    pause;
}
