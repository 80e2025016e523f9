/*
 * No-op strategy. Lifecycle hooks do nothing, and durations, positions and seek targets pass
 * through unchanged. Timing defaults are 300 ms before a first seek, 900 ms for a repeated one,
 * 200 ms of position polling and a 10000 ms seek stall timeout.
 */
package com.MelvaLor.media;

public abstract class DefaultPlaybackStrategy implements PlaybackStrategy{

	public void onPause() {
	}

	public void release() {
	}

	public void onStop() {
	}

	public void onPrepared() {
	}

	public int adjustDuration(int duration) {
		return duration;
	}

	public int adjustPosition(int pos) {
		return pos;
	}

	public int adjustSeekTarget(int pos) {
		return pos;
	}

	public void onSeekEnd() {
	}

	public int getInitialSeekDelay() {
		return 300;
	}

	public int getRepeatSeekDelay() {
		return 900;
	}

	public int getPollInterval() {
		return 200;
	}
	
	public int getStallTimeout() {
		return 10000;
	}

	public boolean isLiveStream() {
		return false;
	}

}
