/*
 * Handles the buttons of the SSL warning dialog: the yes button lets the WebView continue loading
 * despite the certificate error, and the no button cancels the load and reports the share as
 * cancelled through the login window's callback.
 */
package com.uc.browser.sharesend;

import android.webkit.SslErrorHandler;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class SslProceedListener implements ClickInterceptor {
   SslProceedListener(ShareWebViewClient client, SslErrorHandler handler) {
      this.client = client;
      this.handler = handler;
   }

   final ShareWebViewClient client;
   final SslErrorHandler handler;

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      // Any other button id leaves the handler untouched and reports nothing.
      if(buttonId == CustomDialog.yesButtonId) {
         this.handler.proceed();
      } else if(buttonId == CustomDialog.noButtonId) {
         this.handler.cancel();
         if(this.client.login.callback != null) {
            this.client.login.callback.onShareCancelled(this.client.login.shareItem);
         }
      }

      return false;
   }
}
