/*
 * Dialog cancel handler that calls stop on the shared WaitableFlag whenever the dialog is
 * cancelled, whatever caused the cancellation.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
   final WebViewCallbackProxy owner;
   final WaitableFlag callback;

   CancelListener(WebViewCallbackProxy owner, WaitableFlag callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.callback.stop();
   }
}
