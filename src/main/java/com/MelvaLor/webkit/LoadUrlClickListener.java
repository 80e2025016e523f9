package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class LoadUrlClickListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final String url;

   LoadUrlClickListener(WebViewCallbackProxy owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   /**
    * Allows the origin (url) this time only, as PermissionAllowOnceListener does; the answer goes to the core.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx)this.owner.webView).sendActiveSurfaceRequest(this.url, true, false);
   }
}
