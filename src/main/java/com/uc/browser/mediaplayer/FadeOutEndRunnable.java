/*
 * Clears the finished animation from the view, then tells the controller that the drama panel is
 * shown.
 */
package com.uc.browser.mediaplayer;

final class FadeOutEndRunnable implements Runnable {
   final FadeOutAnimationListener listener;

   FadeOutEndRunnable(FadeOutAnimationListener listener) {
      this.listener = listener;
   }

   public final void run() {
      this.listener.view.clearAnimation();
      MediaControllerView.onDramaPanelShown(this.listener.controller);
   }
}
