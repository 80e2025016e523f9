/*
 * Clears the global busy flag once the menu panel has finished hiding.
 */
package com.uc.framework;

import com.uc.AppState;

final class ResetBusyFlagTask implements Runnable {
	final BrowserMenuPanel menuPanel;

	ResetBusyFlagTask(BrowserMenuPanel content) {
		menuPanel = content;
	}

	@Override
	public void run() {
		AppState.busy = false;
	}
}
