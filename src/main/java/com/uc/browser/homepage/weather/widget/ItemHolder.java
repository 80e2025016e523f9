/*
 * Kept as a row's view tag so getView can reuse the row's radio button.
 */
package com.uc.browser.homepage.weather.widget;

import android.widget.RadioButton;

final class ItemHolder {
	RadioButton radioButton;
	final CityListAdapter adapter;

	ItemHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
