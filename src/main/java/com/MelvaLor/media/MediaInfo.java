/*
 * Snapshot of a player's duration and video size, plus pause and seek permissions. updateFrom
 * refreshes the size and duration and reports whether anything changed. A zero duration is read as
 * a live stream.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

import com.MelvaLor.utils.NetMediaUtils;

public final class MediaInfo{
	
	public int duration;
	
	public int videoWidth;
	
	public int videoHeight;

	public boolean canPause;
	
	public boolean canSeekBack;
	
	public boolean canSeekForward;
	
	public MediaInfo(){
		this.reset();
	}
	
	/**
	 * The permission flags default to true, and updateFrom never changes them.
	 */
	public final void reset(){
		this.duration    = 0;
		this.videoWidth  = 0;
		this.videoHeight = 0;
		this.canPause       = true;
		this.canSeekBack    = true;
		this.canSeekForward = true;
	}
	
	/**
	 * Returns true when any of the three values differs, for example a duration of 0 becoming
	 * 60000. The new values are stored either way.
	 */
	public final boolean updateFrom(MediaPlayer player) {
		boolean updated  = false;
		int newDuration  = player.getDuration();
		int newWidth     = player.getVideoWidth();
		int newHeight    = player.getVideoHeight();
		updated = updated
			|| this.duration    != newDuration
			|| this.videoWidth  != newWidth
			|| this.videoHeight != newHeight
			;
		this.duration    = newDuration;
		this.videoWidth  = newWidth;
		this.videoHeight = newHeight;
		return updated;
	}
	
	public final boolean hasNoVideoSize() {
		return this.videoWidth  == 0 || this.videoHeight == 0;
	}
	
	public final boolean isLiveStream() {
		return this.duration == 0;
	}
	
	/**
	 * For live streams the text leaves out the duration and the permission flags.
	 */
	public final String toString(){
		if(this.isLiveStream()){
			return "live stream"
				+ " - width "       + this.videoWidth
			    + " - height "      + this.videoHeight
				;			
		}
		else{
			return "duration " + NetMediaUtils.formatTime(this.duration)
			    + " - width "       + this.videoWidth
			    + " - height "      + this.videoHeight
			    + " - can pause "   + this.canPause
			    + " - can seek back "    + this.canSeekBack
			    + " - can seek forward " + this.canSeekForward
					     ;			
		}
	}

}
