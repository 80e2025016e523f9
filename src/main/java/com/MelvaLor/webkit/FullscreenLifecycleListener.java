package com.MelvaLor.webkit;

/**
 * Told by the host when the full-screen video container is hidden: the surface leaves the
 * container, the container is dropped, the player UI goes and the page's video is paused.
 */
final class FullscreenLifecycleListener implements ViewLifecycleListener {
    final VideoPlayerView owner;

    FullscreenLifecycleListener(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onViewShown() {
    }

    @Override
    public void onViewHidden() {
        if (VideoPlayerView.containerLayout != null) {
            VideoPlayerView.containerLayout.removeView(owner.surfaceView);
            VideoPlayerView.containerLayout = null;
        }
        if (owner.player != null) {
            owner.player.exitFullscreen();
        }
        VideoPlaybackManager.markExitPending();
        VideoPlaybackManager.stopPlayback();
        if (owner.proxy != null && owner.proxy.getWebView() != null) {
            owner.proxy.getWebView().setFullScreenMode(false);
        }
    }
}
