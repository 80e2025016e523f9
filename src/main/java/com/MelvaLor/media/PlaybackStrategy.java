/*
 * Hooks that let PlaybackController's current strategy follow the player's lifecycle and rewrite
 * duration, position and seek targets. The strategy also supplies the seek delays, the position
 * polling interval and the seek stall timeout, all in milliseconds.
 */
package com.MelvaLor.media;

interface PlaybackStrategy {
	
	public abstract void onPause();
	
	public abstract void release();
	
	public abstract void onStop();
	
	public abstract void onPrepared();
	
	public abstract int adjustDuration(int duration);
	
	public abstract int adjustPosition(int pos);
	
	public abstract int adjustSeekTarget(int pos);
	
	public abstract void onSeekEnd();
	
	public abstract int getInitialSeekDelay();
	
	public abstract int getRepeatSeekDelay();
	
	public abstract int getPollInterval();
	
	public abstract int getStallTimeout();
	
	public abstract boolean isLiveStream();
	
}
