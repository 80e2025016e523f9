/*
 * Sends a SHARE message with no payload through the controller's messenger each time its view is
 * clicked.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
   final MediaControllerView controller;

   ShareClickListener(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void onClick(View view) {
      this.controller.messenger.write(PlayerMessage.SHARE, (Object)null);
   }
}
