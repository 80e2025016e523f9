/*
 * Callbacks for new scale limits and a scale to apply, implemented by PageZoomController.
 */
package com.MelvaLor.webkit;

interface ScaleListener {
   void setScaleLimits(float maxScale, float minScale);

   void applyScaleBounds(float scale);
}
