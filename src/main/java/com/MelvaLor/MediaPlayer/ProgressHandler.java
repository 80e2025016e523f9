/*
 * Handles the control view's progress tick: reads the controller's current position, scales it
 * onto the 0 to 1000 seek bar and schedules the next tick one second later.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final PlayerControlView owner;

    ProgressHandler(PlayerControlView playerControlView) {
        this.owner = playerControlView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Periodic progress tick: refresh the seek bar and reschedule.
        if (msg.what == 4) {
            this.owner.progress = this.owner.controller.getCurrentPosition();
            // Long arithmetic keeps 1000 times the position from overflowing; example: position
            // 30000 of duration 120000 gives 1000*30000/120000 = 250.
            this.owner.seekBar.setProgress((int) ((1000 * ((long) this.owner.progress)) / ((long) this.owner.totalDuration)));
            this.owner.handler.sendEmptyMessageDelayed(4, 1000);
        }
    }
}
