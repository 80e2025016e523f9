/*
 * Lets controller code ask whether the player is loading or paused.
 */
package com.uc.browser.mediaplayer;

public interface PlayerState {
   boolean isLoading();

   boolean isPlaybackPaused();
}
