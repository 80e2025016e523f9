/*
 * Forwards playback completion to the user's listener, then stops the controller so that seek
 * state and the strategy are reset.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

final class CompletionForwarder implements MediaPlayer.OnCompletionListener{
	
	CompletionForwarder(PlaybackController c) {
		this.controller = c;
	}
	
	final PlaybackController controller;
	
	public final void onCompletion(MediaPlayer mp) {
		if(this.controller.completionListener != null){
			this.controller.completionListener.onCompletion(mp);
		}
		this.controller.stop();
	}

}
