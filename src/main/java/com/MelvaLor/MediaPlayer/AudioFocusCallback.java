package com.MelvaLor.MediaPlayer;

/**
 * Told by AudioFocusManager about each audio focus change (1 gained, negative values lost).
 */
public interface AudioFocusCallback {
    void onFocusChanged(int focus);
}
