/*
 * Playback control contract: play, pause, stop, release, seek and set a data source, with queries
 * for position, duration, playing state, seek ability and a VideoPlayerView state.
 */
package com.uc.browser.mediaplayer;

import android.net.Uri;

import com.MelvaLor.MediaPlayer.VideoPlayerView;

public interface MediaPlayerController {
	public abstract void play();
	public abstract void pause2();
	public abstract int getCurrentPosition2();
	public abstract int getDuration2();
    public abstract boolean isPlaying();
    public abstract boolean canSeekForward();
    public abstract boolean canSeekBackward();
    public abstract VideoPlayerView getPlayerState();
    public abstract void stop();
    public abstract void release();
    public abstract void setDataSource(Uri uri);
    public abstract void seekTo2(int index);
}
