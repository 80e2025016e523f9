/*
 * Passes orientation changes from the dialog's touch listener hook to the city dialog, which
 * recomputes its list height.
 */
package com.uc.browser.homepage.weather.widget;

import com.uc.widget.dialog.DialogTouchListener;

final class SettingListener implements DialogTouchListener {
	final CitySelectDialog owner;

	SettingListener(CitySelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onScreenChanged(int orientation) {
		this.owner.updateLayoutForOrientation(orientation);
	}
}
