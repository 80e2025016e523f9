/*
 * Delivers messages on the looper of the thread that builds it, since the no-argument Handler
 * constructor binds to that thread, and passes each non-null message to the player's
 * handleControlMessage.
 */
package com.uc.browser.mediaplayer;

import android.os.Handler;
import android.os.Message;

/**
 * 用于处理视频播放器消息的Handler
 */
final class MediaHandler extends Handler {
    /** 当前的播放消息处理器 */
	final AbstractVideoPlayerController player;

	private MediaHandler(
	    AbstractVideoPlayerController abstractvideoplayercontroller) {
		super();
		player = abstractvideoplayercontroller;
	}

	MediaHandler(AbstractVideoPlayerController abstractvideoplayercontroller,
			byte byte0) {
		this(abstractvideoplayercontroller);
	}

	@Override
	public final void handleMessage(Message message) {
		if (message != null) {
			player.handleControlMessage(message);
		}
	}
}
