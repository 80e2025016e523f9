/*
 * Switches the window to the paused look; onDownloadProgress posts it 500 ms after a pause report.
 */
package com.uc.browser.upgrade;

final class PauseTask implements Runnable{
	final UpgradeWindow owner;

	PauseTask(UpgradeWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.switchState(UpgradeStatus.DOWNLOAD_PAUSE);
	}
}
