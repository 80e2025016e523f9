package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class LoadUrlAltClickListener implements DialogInterface.OnClickListener {
   final WebViewCallbackProxy owner;
   final String url;

   LoadUrlAltClickListener(WebViewCallbackProxy owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   /**
    * Denies the origin (url) and keeps the answer, as PermissionDenyListener does.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx)this.owner.webView).sendActiveSurfaceRequest(this.url, false, true);
   }
}
