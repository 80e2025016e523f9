package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class PermissionAllowListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final String origin;

   PermissionAllowListener(WebViewCallbackProxy owner, String origin) {
      this.owner = owner;
      this.origin = origin;
   }

   /**
    * The button allows the origin and remembers the choice; the answer goes to the core.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx) this.owner.webView).sendActiveSurfaceRequest(this.origin, true, true);
   }
}
