/*
 * Keeps a scale set from outside and a clampedScale derived from it using the resolver's core
 * scale args.
 */
package com.MelvaLor.webkit;

final class ZoomScaleTracker {
   float currentScale;
   float clampedScale;
   final ZoomScaleResolver resolver;

   ZoomScaleTracker(ZoomScaleResolver resolver) {
      this.resolver = resolver;
      this.currentScale = 0.0F;
      this.clampedScale = 0.0F;
   }

   /**
    * For layout style 1 the first positive of current scale, host zoom scale and font-optimized
    * scale becomes clampedScale; other styles keep the previous value. Either way it is clamped to
    * [max(0.8 * defaultScale, minScale), min(3 * defaultScale, maxScale)], e.g. default 1, min 0.5
    * and max 2 give 0.8 to 2, so 2.5 becomes 2.
    */
   private void applyArgs(ZoomScaleResolver.CoreScaleArgs args) {
      assert args != null;

      if(args.mActiveLayoutStyle == 1) {
         if(this.currentScale > 0.0F) {
            this.clampedScale = this.currentScale;
         } else if(args.mHostZoomScale > 0.0F) {
            this.clampedScale = args.mHostZoomScale;
         } else if(args.mFontOptimizedScale > 0.0F) {
            this.clampedScale = args.mFontOptimizedScale;
         }
      }

      float lowerBound = Math.max(0.8F * ZoomScaleResolver.defaultScale, this.resolver.minScale);
      float upperBound = Math.min(3.0F * ZoomScaleResolver.defaultScale, this.resolver.maxScale);
      if(this.clampedScale > upperBound) {
         this.clampedScale = upperBound;
      } else if(this.clampedScale < lowerBound) {
         this.clampedScale = lowerBound;
      }
   }

   final void setCurrentScale(float scale) {
      this.currentScale = scale;
      this.applyArgs(this.resolver.coreScaleArgs);
   }

   final void reset() {
      this.currentScale = 0.0F;
      this.clampedScale = 0.0F;
   }
}
