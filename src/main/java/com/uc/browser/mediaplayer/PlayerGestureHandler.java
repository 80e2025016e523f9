/*
 * Coordinates gesture-driven seeking for the media controller. initialize builds the center
 * overlay and the progress controller and reads the maximum music volume. getGestureDetector
 * lazily pairs a SwipeGestureDetector with a SwipeGestureListener. commitSeek sends the chosen
 * seekPosition to the event handler and resets gestureState to 0. syncCapabilities pulls the seek
 * permissions and the duration from the event handler, and ProgressController uses them to decide
 * whether the bar can be dragged.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;

public final class PlayerGestureHandler {
   /**
    * Playback position when a seek started; together with the final position it gives the recorded
    * watch time.
    */
   int startProgress;
   int maxVolume;
   Context context = null;
   int seekPosition;
   boolean canSeekForward;
   boolean canSeekBackward;
   AudioManager audioManager;
   /**
    * 0 means idle; 1 and 2 are the states that commitSeek and SwipeGestureDetector treat as an
    * active seek.
    */
   byte gestureState;
   MediaControllerView controller = null;
   CenterOverlayController centerOverlay = null;
   ProgressController progressController = null;
   protected boolean enabled;
   DramaSettings eventHandler = null;
   private GestureDetector gestureDetector;

   public PlayerGestureHandler(Context context, MediaControllerView controller, DramaSettings eventHandler) {
      this.context = context;
      this.controller = controller;
      this.eventHandler = eventHandler;
   }

   /**
    * setDuration and setProgress do nothing until this method has created progressController. An
    * exception in any step is caught and ignored, which leaves every field assigned after that
    * step null.
    */
   public final void initialize() {
      try {
         this.centerOverlay = new CenterOverlayController(this);
         // The "audio" system service is the AudioManager, and stream 3 is STREAM_MUSIC.
         this.audioManager = (AudioManager)this.context.getSystemService("audio");
         this.maxVolume = this.audioManager.getStreamMaxVolume(3);
         this.progressController = new ProgressController(this);
      } catch (Exception e) {
      }

   }

   public final GestureDetector getGestureDetector() {
      if (this.gestureDetector == null) {
         // Built once and cached, so every caller shares the same detector and listener.
         this.gestureDetector = new SwipeGestureDetector(this, this.context, new SwipeGestureListener(this));
      }

      return this.gestureDetector;
   }

   public final void syncCapabilities() {
      // Each property is applied only when the handler returns a value, so a missing value keeps
      // the previous setting.
      Object value = this.eventHandler.read(PlayerProperty.CANSEEKFORWARD);
      if (value != null) {
         this.canSeekForward = ((Boolean)value).booleanValue();
      }

      value = this.eventHandler.read(PlayerProperty.CANSEEKBACKWARD);
      if (value != null) {
         this.canSeekBackward = ((Boolean)value).booleanValue();
      }

      value = this.eventHandler.read(PlayerProperty.DURATION);
      if (value != null) {
         int duration = ((Integer)value).intValue();
         this.progressController.setDuration(duration);
      }

   }

   public final void setDuration(int duration) {
      if (this.progressController != null) {
         this.progressController.setDuration(duration);
      }

   }

   public final void setProgress(int progress) {
      if (this.progressController != null) {
         this.progressController.setProgress(progress);
      }

   }

   public final void commitSeek() {
      // The hide is armed whatever the state, so the overlay goes away after any gesture.
      this.centerOverlay.scheduleHide();
      // States 1 and 2 both report the seek stat and send SEEK_TO with seekPosition; any other
      // state sends nothing.
      if (1 == this.gestureState) {
         if (this.eventHandler != null) {
            this.eventHandler.write(PlayerMessage.SHELL_VIDEO_PLAYER_SEEK_TO_STAT, (Object)null);
            this.eventHandler.write(PlayerMessage.SEEK_TO, this.seekPosition);
         }
      } else if (2 == this.gestureState) {
         if (this.eventHandler != null) {
            this.eventHandler.write(PlayerMessage.SHELL_VIDEO_PLAYER_SEEK_TO_STAT, (Object)null);
            this.eventHandler.write(PlayerMessage.SEEK_TO, this.seekPosition);
         }
      } else {
         byte state = this.gestureState;
      }

      // Reset last, so isIdle returns true after every commit.
      this.gestureState = 0;
   }

   public final boolean isIdle() {
      return this.gestureState == 0;
   }
}
