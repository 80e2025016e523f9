/*
 * Handles the delayed hide for CenterOverlayController. When message 1 arrives and the overlay is
 * still visible, it restores the big play button, makes the overlay INVISIBLE (4) and asks the
 * event handler to show the loading view again if needed.
 */
package com.uc.browser.mediaplayer;

import android.os.Handler;
import android.os.Message;

final class CenterOverlayHandler extends Handler {
   final CenterOverlayController owner;

   private CenterOverlayHandler(CenterOverlayController owner) {
      this.owner = owner;
   }

   /**
    * The byte argument is ignored; it only selects this overload.
    */
   CenterOverlayHandler(CenterOverlayController owner, byte unused) {
      this(owner);
   }

   public final void handleMessage(Message message) {
      if (message != null) {
         switch(message.what) {
         case 1:
            if (this.owner.centerView.getVisibility() == 0) {
               this.owner.owner.controller.setBigPlayHidden(false);
               this.owner.owner.controller.showBigPlayButton();
               this.owner.centerView.setVisibility(4);
               this.owner.owner.eventHandler.write(PlayerMessage.SHOW_LOADING_VIEW_AFTER_GESTURE_VIEW_SHOWN_IF_NECCESARRY, (Object)null);
            }
         default:
            return;
         }
      }
   }
}
