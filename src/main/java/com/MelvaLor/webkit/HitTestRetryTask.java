/*
 * Polls the view's hit test after a double tap and, once it is available or the retries run out,
 * zooms to its block through the owning PageZoomController.
 */
package com.MelvaLor.webkit;

final class HitTestRetryTask implements Runnable {
   final PageZoomController owner;
   HitTestResult hitTest;

   private HitTestRetryTask(PageZoomController owner) {
      this.owner = owner;
      this.hitTest = null;
   }

   HitTestRetryTask(PageZoomController owner, byte unused) {
      this(owner);
   }

   @Override
   public final void run() {
      this.hitTest = this.owner.webView2.getHitTestResult();
      // Retry a few times while the hit test result is not available yet
      if(this.hitTest == null && this.owner.retryCount <= 3) {
         // retryCount values 0 to 3 allow four reposts, 100 ms apart, each in a new task that
         // shares the owner's counter.
         this.owner.retryCount++;
         this.owner.webView2.postDelayed(new HitTestRetryTask(this.owner), 100L);
      } else {
         this.owner.retryCount = 0;
         // Either way the zoom uses the view's mLastHitTest, and the counter is reset for the next
         // tap.
         this.owner.hitTestResult = this.owner.webView2.mLastHitTest;
         this.owner.zoomToHitTestRect();
      }
   }
}
