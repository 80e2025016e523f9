/*
 * Runs after a view size change: unless an animation is under way it moves the pivot to the
 * top-left below the visible title and sets the anchor to the content point there, then has the
 * resolver recalculate, notifies the view and rescales its child views.
 */
package com.MelvaLor.webkit;

final class PostLayoutRunnable implements Runnable {
   final PageZoomController owner;

   private PostLayoutRunnable(PageZoomController owner) {
      this.owner = owner;
   }

   PostLayoutRunnable(PageZoomController owner, byte unused) {
      this(owner);
   }

   @Override
   public final void run() {
      if(!this.owner.isAnimating()) {
         int titleHeight = this.owner.webView2.getVisibleTitleHeight();
         this.owner.pivotX = 0.0F;
         this.owner.pivotY = (float)titleHeight;
         this.owner.anchorX = this.owner.webView2.viewToContentX(this.owner.webView2.getScrollX());
         this.owner.anchorY = this.owner.webView2.viewToContentY(titleHeight + this.owner.webView2.getScrollY());
      }

      assert this.owner.webView2 != null;

      this.owner.scaleResolver.recalculate();
      this.owner.webView2.notifyScaleChanged(false);
      this.owner.webView2.mViewManager.scaleAll();
   }
}
