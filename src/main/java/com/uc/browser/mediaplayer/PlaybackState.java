/*
 * The three states PlaybackStateMachine moves between; noFullScreenPlaying is the starting state.
 */
package com.uc.browser.mediaplayer;

/**
 * 播放状态。
 */
public enum PlaybackState {
    noFullScreenPlaying, coreFullScreenPlaying, shellPlaying
}
