/*
 * Handles user drags on the progress SeekBar. A drag start sets seeking and records the start
 * position. Each move converts bar units into a playback position. A drag stop sends SEEK_TO,
 * clears seeking, redraws and records how far the position moved.
 */
package com.uc.browser.mediaplayer;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   /**
    * Position computed from the last user move; it becomes the SEEK_TO payload.
    */
   int seekProgress;
   final ProgressController progressController;

   SeekBarListener(ProgressController progressController) {
      this.progressController = progressController;
   }

   public final void onStartTrackingTouch(SeekBar bar) {
      this.progressController.seeking = true;
      this.progressController.owner.startProgress = this.progressController.progress;
   }

   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      if (fromUser) {
         // The reverse of the bar mapping: duration 120000 and bar value 250 give 120000 * 250 /
         // 1000 = 30000.
         this.seekProgress = (int)((long)this.progressController.duration * (long)progress / 1000L);
         this.progressController.setProgress(this.seekProgress);
      }

   }

   public final void onStopTrackingTouch(SeekBar bar) {
      if (this.progressController.owner.eventHandler != null) {
         this.progressController.owner.eventHandler.write(PlayerMessage.SHELL_VIDEO_PLAYER_SEEK_TO_STAT, (Object)null);
         this.progressController.owner.eventHandler.write(PlayerMessage.SEEK_TO, this.seekProgress);
      }

      // Seeking must be cleared before refreshViews, which skips all work while the flag is set.
      this.progressController.seeking = false;
      this.progressController.refreshViews();
      PlayerStats.recordWatchTime(Math.abs(this.progressController.progress - this.progressController.owner.startProgress));
   }
}
