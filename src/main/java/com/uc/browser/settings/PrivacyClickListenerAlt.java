/*
 * Click listener with the same effect as PrivacyClickListener: any click calls
 * AppRestarter.restart with SettingsController.mContext and false.
 */
package com.uc.browser.settings;

import android.view.View;

final class PrivacyClickListenerAlt
	implements android.view.View.OnClickListener
{
	final SettingsController owner;

	PrivacyClickListenerAlt(SettingsController window)
	{
		owner = window;
	}

	@Override
	public final void onClick(View view)
	{
		com.uc.browser.AppRestarter.restart(SettingsController.mContext, false);
	}
}
