/*
 * Sends FULL_SCREEN_CLICK to the TwoButtonView's listener on each click, and does nothing while no
 * listener has been set.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
   final TwoButtonView view;

   FullScreenClickListener(TwoButtonView view) {
      this.view = view;
   }

   public final void onClick(View clicked) {
      if (this.view.listener != null) {
         this.view.listener.write(PlayerMessage.FULL_SCREEN_CLICK, (Object)null);
      }

   }
}
