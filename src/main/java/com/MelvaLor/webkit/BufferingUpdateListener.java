package com.MelvaLor.webkit;

import android.media.MediaPlayer;

/**
 * Keeps how much of the full-screen video is buffered, in percent.
 */
final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerView owner;

    BufferingUpdateListener(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        owner.bufferPercent = percent;
    }
}
