/*
 * Plays the new-task button's exit animation when the toolbar and button exist and the button's
 * visibility is not 4. The button grows to 1.1 around its centre over 100 ms, then shrinks to zero
 * over the next 233 ms. A fade to transparent runs from the start for 233 ms. The owner's
 * animListener reacts to the set.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class ShowFlyAnimationRunnable implements Runnable {
   final DownloadFlyAnimation owner;

   ShowFlyAnimationRunnable(DownloadFlyAnimation owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.owner.target != null) {
         View button = this.owner.target.getNewTaskButton();
         if(button != null && 4 != button.getVisibility()) {
            // false lets each child keep its own interpolator instead of one shared by the set.
            AnimationSet set = new AnimationSet(false);
            // With fill-after off, the button returns to its normal scale and alpha once the set
            // ends.
            set.setFillAfter(false);
            set.setAnimationListener(this.owner.animListener);
            ScaleAnimation grow = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
            grow.setInterpolator(new AccelerateInterpolator());
            grow.setDuration(100L);
            ScaleAnimation shrink = new ScaleAnimation(1.1F, 0.0F, 1.1F, 0.0F, 1, 0.5F, 1, 0.5F);
            shrink.setInterpolator(new DecelerateInterpolator());
            shrink.setStartOffset(100L);
            shrink.setDuration(233L);
            AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
            fade.setDuration(233L);
            set.addAnimation(grow);
            set.addAnimation(shrink);
            set.addAnimation(fade);
            button.startAnimation(set);
         }
      }

   }
}
