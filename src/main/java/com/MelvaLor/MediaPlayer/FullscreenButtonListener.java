/*
 * Click listener for the fullscreen button that toggles fullscreen through the owning control
 * view's controller.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class FullscreenButtonListener implements View.OnClickListener {
    final PlayerControlView owner;

    FullscreenButtonListener(PlayerControlView playerControlView) {
        this.owner = playerControlView;
    }

    @Override
    public final void onClick(View v) {
        // The flag is not changed here; it changes only when the control view later receives
        // ENTERFULLSCREEN or EXITFULLSCREEN.
        if (this.owner.fullscreen) {
            this.owner.controller.exitFullscreen();
        } else {
            this.owner.controller.enterFullscreen();
        }
    }
}
