package com.MelvaLor.webkit;

import com.MelvaLor.MediaPlayer.PlaybackController;

/**
 * What the player UI's buttons do: playback goes to the video, leaving full screen asks the host
 * to hide the full-screen view.
 */
final class PlayerEventListener implements PlaybackController {
    final BaseVideoView video;
    final VideoPlayerView fullscreenView;

    PlayerEventListener(BaseVideoView video, VideoPlayerView fullscreenView) {
        this.video = video;
        this.fullscreenView = fullscreenView;
    }

    @Override
    public void start() {
        video.start();
    }

    @Override
    public void pause() {
        video.pauseAndDispatch(video.proxy);
    }

    @Override
    public boolean isPlaying() {
        return BaseVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        return BaseVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return BaseVideoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        video.seekTo(position);
    }

    @Override
    public void enterFullscreen() {
    }

    @Override
    public void exitFullscreen() {
        if (fullscreenView.proxy != null && fullscreenView.proxy.getWebView() != null) {
            VideoPlaybackManager.suspendView(fullscreenView.proxy.getWebView());
        }
    }
}
