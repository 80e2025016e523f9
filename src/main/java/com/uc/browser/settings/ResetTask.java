package com.uc.browser.settings;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class ResetTask implements Runnable
{
	final SettingsWindow2 owner;

	ResetTask(SettingsWindow2 window)
	{
		owner = window;
	}

	@Override
	public final void run()
	{
		// Reset comes first, then the toast. The restart prompt shows at most once per set flag.
		SettingsWindow2.resetSettings(owner);
		ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(767), 0);
		if (owner.needRestart)
		{
			SettingsWindow2.showRestartDialog();
			// Cleared so a later reset does not prompt again unless the flag is set anew.
			owner.needRestart = false;
		}
	}
}
