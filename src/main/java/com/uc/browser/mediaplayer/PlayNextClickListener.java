package com.uc.browser.mediaplayer;

import android.view.View;

final class PlayNextClickListener implements View.OnClickListener {
   final MediaControllerView controller;

   PlayNextClickListener(MediaControllerView controller) {
      this.controller = controller;
   }

   /**
    * Sends PLAY_NEXT_VIDEO with no payload. The controller's messenger must be non-null when
    * clicked.
    */
   public final void onClick(View view) {
      this.controller.messenger.write(PlayerMessage.PLAY_NEXT_VIDEO, (Object)null);
   }
}
