package com.uc.browser.settings;

final class RefreshTask
	implements Runnable
{
	final SettingsController owner;

	RefreshTask(SettingsController window)
	{
		owner = window;
	}

	@Override
	public final void run()
	{
		// The window may be gone by now. applyTheme() updates values before invalidate() redraws.
		if (owner.settingsWindow != null)
		{
			owner.settingsWindow.applyTheme();
			owner.settingsWindow.invalidate();
		}
	}
}
