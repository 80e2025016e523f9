/*
 * Sends a FULL_SCREEN_CLICK message with no payload through the controller's messenger on each
 * click of its view.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class FullScreenButtonClickListener implements View.OnClickListener {
   final MediaControllerView controller;

   FullScreenButtonClickListener(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void onClick(View view) {
      this.controller.messenger.write(PlayerMessage.FULL_SCREEN_CLICK, (Object)null);
   }
}
