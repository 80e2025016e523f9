/*
 * Shows the center overlay (an image and a text) during player gestures and hides it again. show
 * cancels any pending hide, puts the overlay in place of the big play button and notifies the
 * event handler. scheduleHide arms CenterOverlayHandler to hide the overlay 1500 ms later. The two
 * calls pair up: each show cancels a hide armed by an earlier scheduleHide.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;

final class CenterOverlayController {
   ImageView centerImage;
   View centerView;
   TextView centerText;
   private CenterOverlayHandler handler;
   private int hideDelay;
   final PlayerGestureHandler owner;

   CenterOverlayController(PlayerGestureHandler owner) {
      this.owner = owner;
      this.handler = null;
      this.hideDelay = 1500;
      this.centerView = owner.controller.findViewById(R.id.controller_center);
      this.centerImage = (ImageView)owner.controller.findViewById(R.id.center_image);
      this.centerText = (TextView)owner.controller.findViewById(R.id.center_text);
      // Constructing the overlay also sets the owner's enabled flag.
      owner.enabled = true;
      // Handler's no-argument constructor binds to the calling thread's Looper, so this
      // constructor must run on a thread that has one.
      this.handler = new CenterOverlayHandler(this, (byte)0);
   }

   public final void show() {
      if (this.handler != null) {
         // Cancels a hide armed by scheduleHide, so a gesture that starts again within the delay
         // keeps the overlay up.
         this.handler.removeMessages(1);
      }

      // 0 is VISIBLE; the big play button is swapped out only on the first show, so repeated calls
      // during one gesture don't repeat the swap.
      if (this.centerView.getVisibility() != 0) {
         this.owner.controller.setBigPlayHidden(true);
         this.owner.controller.hideBigPlayButton();
         this.centerView.setVisibility(0);
      }

      if (this.owner.eventHandler != null) {
         this.owner.eventHandler.write(PlayerMessage.REMOVE_MESSAGE_IN_TOUCHING, (Object)null);
         this.owner.eventHandler.write(PlayerMessage.HIDE_LOADING_VIEW_WHEN_GESTURE_VIEW_SHOWN, (Object)null);
      }

      if (this.owner.controller != null) {
         this.owner.controller.show();
      }

   }

   public final void scheduleHide() {
      if (this.handler != null) {
         // Message 1 is the only what-code CenterOverlayHandler acts on.
         this.handler.sendEmptyMessageDelayed(1, (long)this.hideDelay);
      }

      if (this.owner.eventHandler != null) {
         this.owner.eventHandler.write(PlayerMessage.ON_USER_TOUCH_IN_AND_SCROLLING_END, (Object)null);
      }

   }
}
