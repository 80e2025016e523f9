package com.uc.browser.addon.builtin;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;

final class QuickModeRefreshTask implements Runnable {

	final QuickModeController owner;

	QuickModeRefreshTask(QuickModeController owner) {
		this.owner = owner;
	}

	/**
	 * Dispatches a quick-mode toggle event through the global dispatcher when run.
	 */
	@Override
	public void run() {
		AppEvent appEvent = new AppEvent(EventDispatcher.EVENT_TOGGLE_QUICK_MODE);
		EventDispatcher.getInstance().dispatch(appEvent);
	}
}
