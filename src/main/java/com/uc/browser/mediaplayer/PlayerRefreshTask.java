/*
 * Runnable that defers host.showMediaGuide() until whatever holds it runs it.
 */
package com.uc.browser.mediaplayer;

final class PlayerRefreshTask implements Runnable {

	final AbstractVideoPlayerController host;

	PlayerRefreshTask(AbstractVideoPlayerController host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		host.showMediaGuide();
	}
}
