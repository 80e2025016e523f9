/*
 * Schedules a save when a widget changes, unless scheduleSave last ran within 1.5 seconds.
 */
package com.uc.browser.launcher.model;

final class ThrottledSaveCallback implements ChangeListener {
	@Override
	public final void onChanged() {
		long now = System.currentTimeMillis();
		if (now - LauncherModel.lastChangeTime > 1500L) {
			LauncherModel.scheduleSave();
		}
	}
}
