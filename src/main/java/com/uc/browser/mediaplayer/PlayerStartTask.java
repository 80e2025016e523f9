package com.uc.browser.mediaplayer;

/**
 * Defers host.dismissGuide() until the Runnable is run. PlayerRetryTask makes the same call.
 */
final class PlayerStartTask implements Runnable {

	final AbstractVideoPlayerController host;

	PlayerStartTask(AbstractVideoPlayerController host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		host.dismissGuide();
	}
}
