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
    * Opens url with flags (true, false). The alt and both variants differ only in these two flags.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx)this.owner.webView).openUrl(this.url, true, false);
   }
}
