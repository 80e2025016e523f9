package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class PermissionAllowOnceListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final String origin;

   PermissionAllowOnceListener(WebViewCallbackProxy owner, String origin) {
      this.owner = owner;
      this.origin = origin;
   }

   /**
    * The button allows the origin for this time only; the answer goes to the core.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx) this.owner.webView).sendActiveSurfaceRequest(this.origin, true, false);
   }
}
