/*
 * Wraps GestureDetector to record watch time when a swipe seek ends, then passes every event on to
 * the normal detector.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureDetector extends GestureDetector {
   final PlayerGestureHandler owner;

   SwipeGestureDetector(PlayerGestureHandler owner, Context context, OnGestureListener listener) {
      super(context, listener);
      this.owner = owner;
   }

   public final boolean onTouchEvent(MotionEvent event) {
      // On ACTION_UP (1) in gesture state 1 or 2, the distance between seekPosition and
      // startProgress is recorded, for example 45000 - 30000 = 15000.
      if (event.getAction() == 1 && (this.owner.gestureState == 2 || this.owner.gestureState == 1)) {
         PlayerStats.recordWatchTime(Math.abs(this.owner.seekPosition - this.owner.startProgress));
      }

      return super.onTouchEvent(event);
   }
}
