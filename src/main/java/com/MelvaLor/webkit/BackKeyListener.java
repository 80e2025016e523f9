/*
 * Dialog key handler that, on the back key, cancels the dialog and then calls stop on the shared
 * WaitableFlag.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
   final WebViewCallbackProxy owner;
   final WaitableFlag callback;

   BackKeyListener(WebViewCallbackProxy owner, WaitableFlag callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // 4 is the back key
      if(keyCode == 4) {
         dialog.cancel();
         this.callback.stop();
      }

      // Returns true for every key, so each key event counts as handled, back or not.
      return true;
   }
}
