/*
 * Sends a null selection to the city dialog's listener when the cancel button is clicked.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final CitySelectDialog owner;

	CancelClickListener(CitySelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listener.onSelect(null);
	}
}
