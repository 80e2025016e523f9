package com.uc.browser.launcher.model;

/**
 * Posted by scheduleSave: writes the model once the 2 s timer runs out.
 */
final class SaveRunnable implements Runnable {
	@Override
	public final void run() {
		LauncherModel.save();
	}
}
