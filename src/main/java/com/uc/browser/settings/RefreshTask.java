package com.uc.browser.settings;

final class RefreshTask
	implements Runnable
{
	final SettingsWindow2 owner;

	RefreshTask(SettingsWindow2 window)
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
