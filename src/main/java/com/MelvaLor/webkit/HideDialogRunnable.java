package com.MelvaLor.webkit;

final class HideDialogRunnable implements Runnable {
   final WebViewCallbackProxy owner;

   HideDialogRunnable(WebViewCallbackProxy owner) {
      this.owner = owner;
   }

   /**
    * Does nothing while webViewClient is null; otherwise tells it the window is ready (onReady).
    */
   @Override
   public final void run() {
      if(this.owner.webViewClient != null) {
         this.owner.webViewClient.onReady();
      }

   }
}
