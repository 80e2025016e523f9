/*
 * Turns two-finger gestures into stepped zoom on a ZoomController, reading and writing its fields
 * directly. onBegin resets gesture state and hides child views, onScale holds back small span
 * changes and applies each larger one as a bounded zoom step around the focus point, and onEnd
 * settles the final scale and shows the views again. accumulatedDelta carries unapplied span
 * change from one onScale call to the next and is cleared at each begin.
 */
package com.MelvaLor.webkit;

import android.util.FloatMath;

final class GestureZoomHandler implements TwoFingerListener {
   final ZoomController controller;
   private float accumulatedDelta;

   private GestureZoomHandler(ZoomController controller) {
      this.controller = controller;
   }

   GestureZoomHandler(ZoomController controller, byte unused) {
      this(controller);
   }

   /**
    * Starts each gesture from a clean slate: the last focus becomes the current focus so the first
    * onScale measures movement from here, and zoom mode and the dirty flag are cleared.
    */
   @Override
   public final boolean onBegin(TwoFingerDetector detector) {
      this.controller.inProgress = false;
      this.controller.refreshView();
      ZoomVelocityTracker.access$1300(this.controller.velocityTracker);
      this.controller.lastFocusX = detector.getFocusX();
      this.controller.lastFocusY = detector.getFocusY();
      this.controller.stateDirty = false;
      this.controller.webView.switchOutDrawHistory();
      this.controller.zoomMode = ZoomController.MODE_NONE;
      this.controller.webView.mViewManager.hideAll();
      this.controller.webView.cancelTouch();
      this.accumulatedDelta = 0.0F;
      return true;
   }

   @Override
   public final boolean onScale(TwoFingerDetector detector) {
      float prevFocusX = this.controller.lastFocusX;
      float prevFocusY = this.controller.lastFocusY;
      this.controller.lastFocusX = detector.getFocusX();
      this.controller.lastFocusY = detector.getFocusY();
      float distance = 0.0F;
      // A stored focus of exactly (0,0) counts as no earlier sample, leaving the distance at 0.
      if(prevFocusX != 0.0F || prevFocusY != 0.0F) {
         float dx = this.controller.lastFocusX - prevFocusX;
         float dy = this.controller.lastFocusY - prevFocusY;
         distance = FloatMath.sqrt(dx * dx + dy * dy);
      }

      ZoomVelocityTracker.access$1400(this.controller.velocityTracker, distance);
      float spanDelta = detector.getCurrSpan() - detector.getPrevSpan();
      spanDelta += this.accumulatedDelta;
      // Small span changes are accumulated instead of being applied as a zoom step
      boolean belowThreshold;
      // Example: with sampleSum 5, a span change of 3 is held back; a further 3 makes 6, which is
      // applied and clears the carry.
      if(this.controller.velocityTracker.sampleSum > Math.abs(spanDelta)) {
         belowThreshold = true;
      } else {
         belowThreshold = false;
      }

      if(belowThreshold) {
         this.accumulatedDelta = spanDelta;
      } else {
         this.accumulatedDelta = 0.0F;
      }

      if(!belowThreshold) {
         float newScale = this.controller.currentScale * detector.getScaleFactor();
         this.controller.stateDirty = true;
         if(this.controller.isScaleChanged(newScale)) {
            if(newScale == this.controller.currentScale) {
               this.controller.zoomMode = ZoomController.MODE_NONE;
            } else if(newScale > this.controller.currentScale) {
               this.controller.zoomMode = ZoomController.MODE_DOUBLE_TAP;
            } else {
               this.controller.zoomMode = ZoomController.MODE_PINCH;
            }

            if(this.controller.isAtMinScale()) {
               this.controller.onScaleStep(newScale);
            }
         }

         boolean handled;
         // handled starts true when the new scale is at a limit, or below the viewport minimum
         // while canFling holds, so the event is consumed even if no step is taken.
         if(!this.controller.isScaleAtLimit(newScale) && (!(newScale < this.controller.getMinZoomForViewport()) || !this.controller.canFling())) {
            handled = false;
         } else {
            handled = true;
         }

         // The floor is maxScaleLimit when canFling holds, otherwise the viewport's minimum zoom.
         float targetScale = Math.max(this.controller.clampScale(newScale), this.controller.canFling() ? this.controller.maxScaleLimit : this.controller.getMinZoomForViewport());
         if(this.controller.scaleStarted || this.controller.isScaleChanged(targetScale)) {
            // onZoomStart fires once per gesture; scaleStarted then keeps steps flowing even after
            // the target stops differing.
            if(!this.controller.scaleStarted) {
               this.controller.webView.onZoomStart();
            }

            this.controller.scaleStarted = true;
            // Limit each step to at most 25% zoom in or 20% zoom out
            float steppedScale;
            if(targetScale > this.controller.currentScale) {
               // Example: current 2.0 and target 3.0 give min(3.0, 2.5) = 2.5; target 1.0 gives
               // max(1.0, 1.6) = 1.6.
               steppedScale = Math.min(targetScale, this.controller.currentScale * 1.25F);
            } else {
               steppedScale = Math.max(targetScale, this.controller.currentScale * 0.8F);
            }

            steppedScale = this.controller.clampScale(steppedScale);
            // Steps smaller than ZOOM_EPSILON_ALT are skipped, so pivot and view stay unchanged.
            if(!(Math.abs(steppedScale - this.controller.currentScale) < ZoomController.ZOOM_EPSILON_ALT)) {
               this.controller.setPivot(detector.getFocusX(), detector.getFocusY());
               this.controller.zoomTo(steppedScale);
               this.controller.webView.invalidate();
               handled = true;
            }
         }

         if(!handled) {
            // Returning false here skips the tracker call at the end.
            return false;
         }
      }

      ZoomVelocityTracker.access$1300(this.controller.velocityTracker);
      return true;
   }

   /**
    * Closes the gesture: if any step was applied, the anchor becomes the content point under the
    * last pivot and the scale is settled with reflow unless the fixed viewport is used; the
    * animation-end handling and showAll run in every case, undoing the hideAll from onBegin.
    */
   @Override
   public final void onEnd(TwoFingerDetector detector) {
      boolean reflow = true;
      boolean wasScaleStarted = this.controller.scaleStarted;
      if(this.controller.scaleStarted) {
         this.controller.webView.onZoomEnd();
         this.controller.scaleStarted = false;
         this.controller.anchorX = this.controller.webView.viewToContentX((int)this.controller.pivotX + this.controller.webView.getScrollX());
         this.controller.anchorY = this.controller.webView.viewToContentY((int)this.controller.pivotY + this.controller.webView.getScrollY());
         ZoomController zoomController = this.controller;
         if(this.controller.webView.getWebSettings().getUseFixedViewport()) {
            reflow = false;
         }

         zoomController.zoomToCurrent(reflow);
         this.controller.webView.invalidate();
      }

      this.controller.onAnimationEnd();
      this.controller.webView.mViewManager.showAll();
      this.controller.webView.onScaleGestureEnd(detector);
   }
}
