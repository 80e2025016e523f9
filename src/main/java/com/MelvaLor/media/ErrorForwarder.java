/*
 * On a player error, stops the controller and drops its MediaPlayer before handing the error to
 * the user's listener.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

final class ErrorForwarder implements MediaPlayer.OnErrorListener {

	ErrorForwarder(PlaybackController c) {
		this.controller = c;
	}

	final PlaybackController controller;

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		this.controller.stop();
		this.controller.media = null;
		if (this.controller.errorListener != null) {
			return this.controller.errorListener.onError(mp, what, extra);
		}
		// With no listener set, the error is reported as not handled.
		return false;
	}

}
