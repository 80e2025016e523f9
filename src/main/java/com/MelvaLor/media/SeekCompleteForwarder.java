/*
 * Ends the controller's seek when the player finishes seeking. The event is then passed on to the
 * listener the player had before.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

final class SeekCompleteForwarder implements MediaPlayer.OnSeekCompleteListener {
	
	SeekCompleteForwarder(PlaybackController c) {
		this.controller = c;
	}

	final PlaybackController controller;

	public final void onSeekComplete(MediaPlayer mp) {
		// A newer seek still queued means this completion belongs to an older one, so seeking
		// stays on.
		if(!this.controller.seekHandler.hasMessages(1)){
			this.controller.endSeek();
		}
		if (this.controller.seekCompleteListener != null) {
			// Exceptions from that listener are caught, so they never reach the player's callback.
			try {
				this.controller.seekCompleteListener.onSeekComplete(mp);
			} catch (Exception e) {
				String err =
					"call MediaPlayer.OnSeekCompleteListener.onSeekComplete exception: "
							+ e;
			}
		}
	}
	
}
