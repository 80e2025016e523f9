/*
 * Runnable that calls host.dismissGuide() when run; PlayerStartTask makes the identical call.
 */
package com.uc.browser.mediaplayer;

final class PlayerRetryTask implements Runnable {

	final AbstractVideoPlayerController host;

	PlayerRetryTask(AbstractVideoPlayerController host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		host.dismissGuide();
	}
}
