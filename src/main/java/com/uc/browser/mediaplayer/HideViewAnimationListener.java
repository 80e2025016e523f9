/*
 * Makes the view INVISIBLE while the animation plays. When the animation ends it posts
 * HideViewEndRunnable to the controller's handler, which makes the view VISIBLE again and
 * refreshes the controller.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
   final MediaControllerView controller;
   final View view;

   HideViewAnimationListener(MediaControllerView controller, View view) {
      this.controller = controller;
      this.view = view;
   }

   public final void onAnimationStart(Animation animation) {
      this.view.setVisibility(4);
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.controller.handler.post(new HideViewEndRunnable(this));
   }
}
