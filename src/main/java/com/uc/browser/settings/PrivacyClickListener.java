/*
 * Click listener that calls AppRestarter.restart with SettingsController.mContext and false; the
 * clicked view is not used.
 */
package com.uc.browser.settings;

import android.view.View;

final class PrivacyClickListener
	implements android.view.View.OnClickListener
{
	final SettingsController owner;

	PrivacyClickListener(SettingsController window)
	{
		owner = window;
	}

	@Override
	public final void onClick(View view)
	{
		com.uc.browser.AppRestarter.restart(SettingsController.mContext, false);
	}
}
