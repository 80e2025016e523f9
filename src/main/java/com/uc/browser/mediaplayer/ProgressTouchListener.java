/*
 * Tells the event handler about touches on the progress bar. On ACTION_DOWN (0) it removes pending
 * in-touch messages; on ACTION_UP (1) it removes them and sends the after-touch message.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchListener implements View.OnTouchListener {
   final PlayerGestureHandler owner;
   final ProgressController progressController;

   ProgressTouchListener(ProgressController progressController, PlayerGestureHandler owner) {
      this.progressController = progressController;
      this.owner = owner;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == 0) {
         this.progressController.owner.eventHandler.write(PlayerMessage.REMOVE_MESSAGE_IN_TOUCHING, (Object)null);
      } else if (event.getAction() == 1) {
         this.progressController.owner.eventHandler.write(PlayerMessage.REMOVE_MESSAGE_IN_TOUCHING, (Object)null);
         this.progressController.owner.eventHandler.write(PlayerMessage.SEND_MESSAGE_AFTER_TOUCHING_UP, (Object)null);
      }

      // Returning false lets the SeekBar still handle the event, so dragging and SeekBarListener
      // keep working.
      return false;
   }
}
