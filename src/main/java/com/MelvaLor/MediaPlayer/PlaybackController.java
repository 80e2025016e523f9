package com.MelvaLor.MediaPlayer;

/**
 * What a PlayerView's controls drive: play state, position and fullscreen.
 */
public interface PlaybackController {
    void start();

    void pause();

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int position);

    void enterFullscreen();

    void exitFullscreen();
}
