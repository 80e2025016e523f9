/*
 * Passes a tapped row's radio button to the owning dialog's selection listener.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final CityListAdapter adapter;

	ItemClickListener(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.owner.listener.onSelect(v);
	}
}
