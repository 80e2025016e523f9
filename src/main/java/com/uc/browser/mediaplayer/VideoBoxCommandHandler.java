/*
 * Command adapter that VideoBoxHandler registers as "shell.videoBox"; each invoke goes unchanged
 * to that handler's shellBridge.
 */
package com.uc.browser.mediaplayer;

import com.uc.util.CommandHandler;

final class VideoBoxCommandHandler implements CommandHandler {
	final VideoBoxHandler handler;

	VideoBoxCommandHandler(VideoBoxHandler handler) {
		this.handler = handler;
	}

	@Override
	public final String invoke(String command, String[] args) {
		return handler.shellBridge.invoke(command, args);
	}
}
