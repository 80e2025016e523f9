/*
 * Ends the animation by clearing it, setting the view GONE and removing the controller's pending
 * hide-player-view message.
 */
package com.uc.browser.mediaplayer;

final class ShowViewEndRunnable implements Runnable {
   final ShowViewAnimationListener listener;

   ShowViewEndRunnable(ShowViewAnimationListener listener) {
      this.listener = listener;
   }

   public final void run() {
      this.listener.view.clearAnimation();
      this.listener.view.setVisibility(8);
      // The center view is hidden only when a player exists and is not loading, so a center view
      // shown during loading stays up.
      if (this.listener.controller.player != null && !this.listener.controller.player.isLoading()) {
         this.listener.controller.centerView.setVisibility(8);
      }

      this.listener.controller.removeHidePlayerViewMessage();
      // The navigation bar is hidden only while playback is paused.
      if (this.listener.controller.player != null && this.listener.controller.player.isPlaybackPaused()) {
         this.listener.controller.hideNavigationBar();
      }

   }
}
