/*
 * Forwards a loaded media request to the owning player's host dispatcher through dispatchSync, as
 * message 1522 with the request as obj; when the host has no dispatcher the result is dropped.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;

/**
 * 请求结果的监听，
 * 并将结果发给对应的播放器
 */
final class EpisodeListResultListener implements DramaDataListener{
	/** 所属的播放器 */
	final AbstractVideoPlayerController player;

	EpisodeListResultListener(
	    AbstractVideoPlayerController abstractvideoplayercontroller) {
		super();
		player = abstractvideoplayercontroller;
	}

	@Override
	public final void onDataLoaded(MediaRequest mediarequest) {
		if (player.getHost().getDispatcher() != null) {
		    Message message2 =
			Message.obtain();
			message2.what = 1522;
			message2.obj = mediarequest;
			player.getHost().getDispatcher().dispatchSync(
			    message2);
		}
	}
}
