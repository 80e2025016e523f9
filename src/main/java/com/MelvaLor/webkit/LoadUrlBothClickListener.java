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
    * Opens url with both flags true. The plain and alt variants differ only in these two flags.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((WebViewEx)this.owner.webView).openUrl(this.url, true, true);
   }
}
