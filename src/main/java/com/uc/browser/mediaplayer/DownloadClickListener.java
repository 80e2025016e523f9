/*
 * Sends DOWNLOAD to the TwoButtonView's listener on each click; until setListener has been called
 * the listener is null and the click does nothing.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
   final TwoButtonView view;

   DownloadClickListener(TwoButtonView view) {
      this.view = view;
   }

   public final void onClick(View clicked) {
      if (this.view.listener != null) {
         this.view.listener.write(PlayerMessage.DOWNLOAD, (Object)null);
      }

   }
}
