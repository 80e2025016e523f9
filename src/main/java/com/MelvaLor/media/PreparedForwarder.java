/*
 * When the player is prepared, stores it on the controller and notifies the strategy. It then
 * installs the seek-complete forwarder and finally calls the user's prepared listener.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

import com.MelvaLor.utils.NetMediaUtils;

final class PreparedForwarder implements MediaPlayer.OnPreparedListener{
	
	PreparedForwarder(PlaybackController c){
		this.controller = c;
	}

	final PlaybackController controller;

	public final void onPrepared(MediaPlayer mp){
		this.controller.media = mp;
		this.controller.strategy.onPrepared();
		// Any seek-complete listener already set on the player is read by reflection first, so
		// SeekCompleteForwarder can still chain to it.
		this.controller.seekCompleteListener =
			(MediaPlayer.OnSeekCompleteListener)
			NetMediaUtils.getFieldOfType(this.controller.media,
				MediaPlayer.OnSeekCompleteListener.class);
		this.controller.media.setOnSeekCompleteListener(
			this.controller.internalSeekCompleteListener);
		this.controller.seeking = false;
		if(this.controller.preparedListener != null){
			this.controller.preparedListener.onPrepared(this.controller.media);
		}
	}
	
}
