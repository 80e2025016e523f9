/*
 * Keeps the seek bar, the placeholder bar and the two time labels in step with playback. Positions
 * map onto a bar scale of 0 to 1000. setProgress updates the text and the bar, and setDuration
 * runs refreshViews again. The seeking flag set by SeekBarListener stops both from moving the bar
 * during a drag. Until a positive duration arrives, a disabled placeholder bar shows in place of
 * the real one.
 */
package com.uc.browser.mediaplayer;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.utils.NetMediaUtils;

final class ProgressController {
   SeekBar.OnSeekBarChangeListener seekListener;
   int progress;
   ProgressBar progressBar;
   SeekBar initProgressBar;
   TextView currentTimeView;
   boolean seeking;
   TextView totalTimeView;
   int duration;
   final PlayerGestureHandler owner;

   ProgressController(PlayerGestureHandler owner) {
      this.owner = owner;
      // -1 means unknown; any value of 0 or less keeps the placeholder visible.
      this.duration = -1;
      this.seekListener = new SeekBarListener(this);
      this.progressBar = (ProgressBar)owner.controller.findViewById(R.id.mediacontroller_progress);
      // The change listener is attached only if the layout view is a SeekBar; the touch listener
      // below is attached either way.
      if (this.progressBar instanceof SeekBar) {
         ((SeekBar)this.progressBar).setOnSeekBarChangeListener(this.seekListener);
      }

      this.progressBar.setVisibility(8);
      this.initProgressBar = (SeekBar)owner.controller.findViewById(R.id.mediacontroller_progress_init);
      this.initProgressBar.setVisibility(0);
      this.initProgressBar.setEnabled(false);
      // Bar units: 1000 steps span the whole duration.
      this.progressBar.setMax(1000);
      this.currentTimeView = (TextView)owner.controller.findViewById(R.id.time_current);
      this.totalTimeView = (TextView)owner.controller.findViewById(R.id.time);
      this.progressBar.setOnTouchListener(new ProgressTouchListener(this, owner));
   }

   final void refreshViews() {
      // During a drag nothing is redrawn, so the thumb is not pulled back to the playing position.
      if (!this.seeking) {
         boolean enabled;
         if (this.duration > 0) {
            // The long math avoids int overflow: 30000 of 120000 gives 30000 * 1000 / 120000 =
            // 250, while in int arithmetic any progress above 2147483 would overflow progress *
            // 1000.
            this.progressBar.setProgress((int)((long)this.progress * 1000L / (long)this.duration));
            this.totalTimeView.setText(NetMediaUtils.formatTime(this.duration));
            this.currentTimeView.setText(NetMediaUtils.formatTime(this.progress));
            this.progressBar.setVisibility(0);
            this.initProgressBar.setVisibility(8);
         } else {
            this.totalTimeView.setText("");
            this.currentTimeView.setText("");
            this.progressBar.setProgress(0);
            this.progressBar.setVisibility(8);
            this.initProgressBar.setVisibility(0);
         }

         ProgressBar bar = this.progressBar;
         // Dragging is enabled only when the duration is known and the owner allows seeking both
         // forward and backward.
         if (this.duration > 0 && this.owner.canSeekForward && this.owner.canSeekBackward) {
            enabled = true;
         } else {
            enabled = false;
         }

         bar.setEnabled(enabled);
      }

   }

   final void setDuration(int duration) {
      this.duration = duration;
      this.refreshViews();
   }

   final void setProgress(int progress) {
      // An unchanged value returns early. The time label updates even during a seek, but the bar
      // moves only when no seek is running and the duration is positive.
      if (this.progress != progress) {
         this.progress = progress;
         this.currentTimeView.setText(NetMediaUtils.formatTime(this.progress));
         if (this.duration > 0 && !this.seeking) {
            this.progressBar.setProgress((int)((long)this.progress * 1000L / (long)this.duration));
         }
      }

   }
}
