/*
 * Dialog click handler that calls start on the shared WaitableFlag, whichever button index is
 * passed and without touching the dialog.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final WaitableFlag callback;

   NegativeClickListener(WebViewCallbackProxy owner, WaitableFlag callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.start();
   }
}
