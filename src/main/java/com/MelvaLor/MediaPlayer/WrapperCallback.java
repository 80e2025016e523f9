package com.MelvaLor.MediaPlayer;

/**
 * Events a player inside VideoViewWrapper reports back toward the page.
 */
interface WrapperCallback {
    void onStop();

    void onFinish();

    void onSizeChanged(int what, int arg1, int arg2);

    void onVolume(int volume);
}
