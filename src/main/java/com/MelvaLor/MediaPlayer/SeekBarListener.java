/*
 * Turns user drags on the control view's seek bar into a media position and asks the controller to
 * seek there when the drag ends.
 */
package com.MelvaLor.MediaPlayer;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlView owner;

    SeekBarListener(PlayerControlView playerControlView) {
        this.owner = playerControlView;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the position last stored in the shared progress field, which the periodic tick also
        // writes.
        this.owner.controller.seekTo(this.owner.progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, including those from the progress tick, are ignored here.
        if (fromUser) {
            PlayerControlView playerControlView = this.owner;
            // Map the 0..1000 bar position onto the media duration.
            long j = this.owner.totalDuration * ((long) progress);
            // Example: bar position 250 with duration 120000 gives 120000*250/1000 = 30000.
            playerControlView.progress = (int) (j / 1000);
            this.owner.seekBar.setProgress(progress);
        }
    }
}
