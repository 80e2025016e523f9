/*
 * Holds scroll position, scale and a scale delta for a ZoomController; the constructor calls
 * reset, so each starts at scroll 0, scale 0 and delta 1.
 */
package com.MelvaLor.webkit;

final class ZoomState {
   final ZoomController owner;
   int scrollX;
   int scrollY;
   float scale;
   float scaleDelta;

   final void reset() {
      this.scrollX = 0;
      this.scrollY = 0;
      this.scale = 0.0F;
      this.scaleDelta = 1.0F;
   }

   ZoomState(ZoomController owner) {
      this.owner = owner;
      this.reset();
   }
}
