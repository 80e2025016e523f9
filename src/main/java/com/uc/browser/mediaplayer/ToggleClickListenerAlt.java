/*
 * Closes the controller's drama panel on each click, the same way ToggleClickListener does.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ToggleClickListenerAlt implements View.OnClickListener {
   final MediaControllerView controller;

   ToggleClickListenerAlt(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void onClick(View view) {
      this.controller.closeDramaPanel();
   }
}
