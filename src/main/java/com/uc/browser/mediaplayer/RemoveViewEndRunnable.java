/*
 * Clears the finished animation, detaches the view from the controller and then tells the
 * controller that the drama panel is hidden.
 */
package com.uc.browser.mediaplayer;

final class RemoveViewEndRunnable implements Runnable {
   final RemoveViewAnimationListener listener;

   RemoveViewEndRunnable(RemoveViewAnimationListener listener) {
      this.listener = listener;
   }

   public final void run() {
      this.listener.view.clearAnimation();
      this.listener.controller.removeView(this.listener.view);
      MediaControllerView.onDramaPanelHidden(this.listener.controller);
   }
}
