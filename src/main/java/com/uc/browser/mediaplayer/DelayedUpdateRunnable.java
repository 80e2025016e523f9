/*
 * Toggles full screen on the controller reached through the target listener each time it runs.
 */
package com.uc.browser.mediaplayer;

final class DelayedUpdateRunnable implements Runnable {
   final ContinueClickListener target;

   DelayedUpdateRunnable(ContinueClickListener target) {
      this.target = target;
   }

   public final void run() {
      this.target.controller.toggleFullScreen();
   }
}
