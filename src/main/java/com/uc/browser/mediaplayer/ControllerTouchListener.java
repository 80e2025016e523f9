/*
 * Turns a release on a play control into play-button messages and, while playback runs, keeps the
 * controlsVisible flag in step with stats events.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

final class ControllerTouchListener implements View.OnTouchListener {
   final MediaControllerView controller;

   ControllerTouchListener(MediaControllerView controller) {
      this.controller = controller;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      // Action 1 is ACTION_UP: both messages go out for any view this listener is attached to, and
      // the flag is set only when the big play button is released while playback is not paused.
      if (event.getAction() == 1) {
         this.controller.messenger.write(PlayerMessage.SHELL_VIDEO_PLAYER_PLAY_BUTTON_CLICK_STAT, (Object)null);
         this.controller.messenger.write(PlayerMessage.PLAY_BUTTON_CLICK, (Object)null);
         if (this.controller.player != null && !this.controller.player.isPlaybackPaused() && view == this.controller.bigPlayButton) {
            StatsModel.addCustomStats("mo96_1");
            this.controller.controlsVisible = true;
         }
      } else if (event.getAction() == 0 && this.controller.player != null && !this.controller.player.isPlaybackPaused() && view == this.controller.pauseButton && this.controller.controlsVisible) {
         StatsModel.addCustomStats("mo96_2");
         this.controller.controlsVisible = false;
      }

      // Returning true consumes every event, so the view's own touch and click handling never
      // runs.
      return true;
   }
}
