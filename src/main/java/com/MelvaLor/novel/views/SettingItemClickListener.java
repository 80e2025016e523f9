/*
 * Toggles the row's check box when the row is clicked, so a registered check listener then fires
 * for the new state.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class SettingItemClickListener implements View.OnClickListener
{
	final SettingItemView settingView;

	SettingItemClickListener(SettingItemView settingView)
	{
		this.settingView = settingView;
	}

	@Override
	public final void onClick(View src)
	{
		if (settingView.checkBox.isChecked())
		{
			settingView.checkBox.setChecked(false);
		}
		else
		{
			settingView.checkBox.setChecked(true);
		}
	}

}
