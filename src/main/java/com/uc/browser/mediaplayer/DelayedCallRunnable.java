/*
 * Defers a reset of the player's controls: running this Runnable calls resetControls on the player
 * given when it was built.
 */
package com.uc.browser.mediaplayer;

final class DelayedCallRunnable implements Runnable {
    /** 宿主播放器, 执行时调用其 {@link AbstractVideoPlayerController#resetControls}. */
    final AbstractVideoPlayerController player;

    DelayedCallRunnable(AbstractVideoPlayerController player) {
        super();
        this.player = player;
    }

    @Override
    public final void run() {
        player.resetControls();
    }
}
