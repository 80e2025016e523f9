package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class LoadUrlBothClickListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final String url;

   LoadUrlBothClickListener(WebViewCallbackProxy owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   /**
    * Allows the origin (url) and keeps the answer, as PermissionAllowListener does.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx)this.owner.webView).sendActiveSurfaceRequest(this.url, true, true);
   }
}
