/*
 * Dialog cancel handler that calls stop on the shared WaitableFlag; its body matches
 * CancelListener's line for line.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
   final WebViewCallbackProxy owner;
   final WaitableFlag callback;

   DialogCancelListener(WebViewCallbackProxy owner, WaitableFlag callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.callback.stop();
   }
}
