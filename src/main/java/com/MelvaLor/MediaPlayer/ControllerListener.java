package com.MelvaLor.MediaPlayer;

/**
 * Listener a VideoViewWrapper hands to its player once the player exists.
 */
public interface ControllerListener {
}
