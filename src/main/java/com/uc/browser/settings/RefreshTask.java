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
		// The panel may not exist yet. refresh() updates values before invalidate() redraws.
		if (owner.optionsPanel != null)
		{
			owner.optionsPanel.refresh();
			owner.optionsPanel.invalidate();
		}
	}
}
