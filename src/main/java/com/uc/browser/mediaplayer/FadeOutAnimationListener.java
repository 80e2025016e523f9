/*
 * At animation start it hides the controller's controls. At animation end it posts
 * FadeOutEndRunnable to the controller's handler, which clears the animation and reports the drama
 * panel as shown.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener {
   final MediaControllerView controller;
   final View view;

   FadeOutAnimationListener(MediaControllerView controller, View view) {
      this.controller = controller;
      this.view = view;
   }

   public final void onAnimationStart(Animation animation) {
      MediaControllerView.hideControlsAnimated(this.controller);
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.controller.handler.post(new FadeOutEndRunnable(this));
   }
}
