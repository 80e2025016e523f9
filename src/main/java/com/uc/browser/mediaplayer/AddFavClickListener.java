/*
 * Forwards each click on its view to the controller's messenger as an ADD_FAV message with no
 * payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class AddFavClickListener implements View.OnClickListener {
   final MediaControllerView controller;

   AddFavClickListener(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void onClick(View view) {
      this.controller.messenger.write(PlayerMessage.ADD_FAV, (Object)null);
   }
}
