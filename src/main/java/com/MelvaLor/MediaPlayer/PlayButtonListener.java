/*
 * Click listener for the play button that pauses when the controller reports it is playing and
 * starts playback otherwise.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class PlayButtonListener implements View.OnClickListener {
    final PlayerControlView owner;

    PlayButtonListener(PlayerControlView playerControlView) {
        this.owner = playerControlView;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.controller.isPlaying()) {
            this.owner.controller.pause();
        } else {
            this.owner.controller.start();
        }
    }
}
