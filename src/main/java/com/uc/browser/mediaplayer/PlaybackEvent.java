/*
 * Events sent to PlaybackStateMachine; each transition pairs one with a source state.
 */
package com.uc.browser.mediaplayer;

/**
 * 播放事件，会发起播放状态的切换。
 */
public enum PlaybackEvent {
    onSelectedOneDrama,
    onCoreExitFullScreenPlaying,
    onCoreEnterFullScreenPlaying,
    onShellExitFullScreenPlaying;
}
