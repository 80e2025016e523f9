/*
 * Clears the animation, makes the view VISIBLE again and refreshes the controller state; the
 * navigation bar is shown only when a player exists and playback is paused.
 */
package com.uc.browser.mediaplayer;

final class HideViewEndRunnable implements Runnable {
   final HideViewAnimationListener listener;

   HideViewEndRunnable(HideViewAnimationListener listener) {
      this.listener = listener;
   }

   public final void run() {
      this.listener.view.clearAnimation();
      this.listener.view.setVisibility(0);
      this.listener.controller.refreshState();
      if (this.listener.controller.player != null && this.listener.controller.player.isPlaybackPaused()) {
         this.listener.controller.showNavigationBar();
      }

   }
}
