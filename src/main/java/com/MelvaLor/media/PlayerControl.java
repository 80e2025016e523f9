/*
 * Direct operations PlaybackController drives on its view, bypassing the view's public methods
 * that route back through the controller.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

import java.io.IOException;

interface PlayerControl {
	public void setVideoSource(MediaSource src) throws IOException;

	public void prepareDirectly() throws IOException;

	public void prepareAsyncDirectly();

	public void startPlayback();

	/**
	 * In VideoViewEx, mp is a fallback player, used when the view's own seek throws.
	 */
	public void seekVideo(int pos, MediaPlayer mp);

	public void setCompletionCallback(MediaPlayer.OnCompletionListener l);

	public void setPreparedCallback(MediaPlayer.OnPreparedListener l);

	public void setErrorCallback(MediaPlayer.OnErrorListener l);

}
