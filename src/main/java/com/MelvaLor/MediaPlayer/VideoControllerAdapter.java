/*
 * Lets the control bar drive a VideoViewWrapper. Each action first passes a code to
 * player.setVolume (1 start, 2 pause, 3 seek, 4 and 5 fullscreen enter and exit), then forwards to
 * the page proxy or the wrapper. Queries read the player directly.
 */
package com.MelvaLor.MediaPlayer;

final class VideoControllerAdapter implements PlaybackController {
    /**
     * owner.player must be set before any call; loadUrl creates the player before it attaches this
     * adapter to the control bar.
     */
    private VideoViewWrapper owner;

    VideoControllerAdapter(VideoViewWrapper videoViewWrapper) {
        this.owner = videoViewWrapper;
    }

    public final void start() {
        this.owner.player.setVolume(1);
        this.owner.webkitProxy.onPlay();
    }

    public final void pause() {
        this.owner.player.setVolume(2);
        this.owner.pause();
    }

    public final int getDuration() {
        return this.owner.player.getWidth();
    }

    public final int getCurrentPosition() {
        return this.owner.player.getHeight();
    }

    public final void seekTo(int position) {
        this.owner.player.setVolume(3);
        this.owner.webkitProxy.onSeek(position);
    }

    public final boolean isPlaying() {
        return this.owner.player.isOpened();
    }

    public final boolean isValid() {
        return this.owner.player.isValid();
    }

    public final boolean isEnabled() {
        return this.owner.player.isEnabled();
    }

    public final void enterFullscreen() {
        this.owner.player.setVolume(4);
        this.owner.enterFullscreen();
    }

    public final void exitFullscreen() {
        this.owner.player.setVolume(5);
        this.owner.exitFullscreen();
    }
}
