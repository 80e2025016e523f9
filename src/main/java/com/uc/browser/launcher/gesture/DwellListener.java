/*
 * Callback for EdgeDelayState's dwell timer: it moves to ScrollState if a folder panel is open;
 * setState must run first.
 */
package com.uc.browser.launcher.gesture;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class DwellListener implements ResultCallback {
	private LauncherWindow state;

	public void setState(LauncherWindow host) {
		state = host;
	}
	
	public void onResult(DelayedTask task) {
		if (state.getFolderPanel() != null)
		state.setState(ScrollState.getInstance());
	}

	
}
