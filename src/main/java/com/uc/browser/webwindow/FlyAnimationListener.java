/*
 * Reacts to the new-task button's exit animation. At its start the window is set to hide when
 * paused and given visibility mode 0. At its end, with both target and window present,
 * hide-when-paused is cleared and the button is hidden.
 */
package com.uc.browser.webwindow;

import android.view.animation.Animation;

final class FlyAnimationListener implements Animation.AnimationListener {
   final DownloadFlyAnimation owner;

   FlyAnimationListener(DownloadFlyAnimation owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      if(this.owner.target != null && this.owner.window != null) {
         this.owner.window.setHideWhenPaused(false);
         // Visibility mode 4 is set back only when the window shows the home page.
         if(this.owner.window.isHomePage()) {
            this.owner.window.setVisibilityMode(4);
         }

         this.owner.target.setNewTaskVisible(false);
      }

   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      if(this.owner.window != null) {
         this.owner.window.setHideWhenPaused(true);
         this.owner.window.setVisibilityMode(0);
      }

   }
}
