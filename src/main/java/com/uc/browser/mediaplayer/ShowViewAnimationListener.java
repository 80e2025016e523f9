/*
 * Makes the view VISIBLE while the animation runs. When the animation ends it posts
 * ShowViewEndRunnable to the controller's handler, which sets the view GONE and updates the center
 * view and the navigation bar.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
   final MediaControllerView controller;
   final View view;

   ShowViewAnimationListener(MediaControllerView controller, View view) {
      this.controller = controller;
      this.view = view;
   }

   public final void onAnimationStart(Animation animation) {
      this.view.setVisibility(0);
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.controller.handler.post(new ShowViewEndRunnable(this));
   }
}
