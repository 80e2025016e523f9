/*
 * Relays check-box changes from a SettingItemView to a SettingCheckCallback, passing the row's
 * position.
 */
package com.MelvaLor.novel.views;

import android.widget.CompoundButton;

final class SettingCheckBoxListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingCheckCallback	listener;
	final SettingItemView		settingView;

	SettingCheckBoxListener(SettingItemView settingView,
	    SettingCheckCallback listener)
	{
		this.settingView = settingView;
		this.listener = listener;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// With a null callback, changes go unreported; checking calls onChecked and unchecking
		// calls onUnchecked.
		if (listener != null)
		{
			if (isChecked)
			{
				listener.onChecked(settingView.position);
			}
			else
			{
				listener.onUnchecked(settingView.position);
			}
		}
	}
}
