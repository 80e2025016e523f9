package com.uc.browser.settings;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class ResetTask implements Runnable
{
	final SettingsController owner;

	ResetTask(SettingsController window)
	{
		owner = window;
	}

	@Override
	public final void run()
	{
		// The checking dialog closes first, then the toast. Offline data is cleared at most once per
		// set flag.
		SettingsController.dismissCheckingDialog(owner);
		ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(767), 0);
		if (owner.clearOfflineData)
		{
			SettingsController.sendClearOfflineDataMessage();
			// Cleared so a later clear does not send it again unless the flag is set anew.
			owner.clearOfflineData = false;
		}
	}
}
