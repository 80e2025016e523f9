/*
 * Receives the old state, new state and event data before the machine stores the new state.
 */
package com.uc.browser.mediaplayer;

/**
 * 播放器状态监听。
 */
public interface PlaybackStateListener {
    void onStateChanged(final PlaybackState oldState, final PlaybackState newState, final Object param);
}
