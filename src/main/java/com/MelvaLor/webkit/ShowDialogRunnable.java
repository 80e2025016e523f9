package com.MelvaLor.webkit;

final class ShowDialogRunnable implements Runnable {
   final WebViewCallbackProxy owner;

   ShowDialogRunnable(WebViewCallbackProxy owner) {
      this.owner = owner;
   }

   /**
    * Does nothing while webViewClient is null; otherwise tells it the load finished (onFinish).
    */
   @Override
   public final void run() {
      if(this.owner.webViewClient != null) {
         this.owner.webViewClient.onFinish();
      }

   }
}
