/*
 * Gets the chosen row's radio button, or null on cancel.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.View;

interface SelectionListener {
	void onSelect(View view);
}
