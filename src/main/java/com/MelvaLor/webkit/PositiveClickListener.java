/*
 * Dialog click handler that calls stop on the shared WaitableFlag for any button index, leaving
 * the dialog as it is.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final WaitableFlag callback;

   PositiveClickListener(WebViewCallbackProxy owner, WaitableFlag callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.stop();
   }
}
