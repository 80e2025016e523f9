package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

/**
 * Nothing runs when the animation starts. When it ends, the view is removed from the
 * controller by a posted runnable rather than inside the animation callback.
 */
final class RemoveViewAnimationListener implements Animation.AnimationListener {
   final MediaControllerView controller;
   final View view;

   RemoveViewAnimationListener(MediaControllerView controller, View view) {
      this.controller = controller;
      this.view = view;
   }

   public final void onAnimationStart(Animation animation) {
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.controller.handler.post(new RemoveViewEndRunnable(this));
   }
}
