/*
 * Listens to events from the SSL warning dialog: on event id 9508093 it cancels the pending SSL
 * load and reports the share as cancelled through the login window's callback; every other event
 * id is ignored.
 */
package com.uc.browser.sharesend;

import android.webkit.SslErrorHandler;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class SslDismissListener implements DialogDismissListener {
   SslDismissListener(ShareWebViewClient client, SslErrorHandler handler) {
      this.client = client;
      this.handler = handler;
   }

   final ShareWebViewClient client;
   final SslErrorHandler handler;

   @Override
   public final void onDialogEvent(CustomDialog dialog, int eventId) {
      if(eventId == 9508093) {
         this.handler.cancel();
         if(this.client.login.callback != null) {
            this.client.login.callback.onShareCancelled(this.client.login.shareItem);
         }
      }

   }
}
