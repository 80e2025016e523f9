/*
 * Single-method callback taking a SparseArray and three int arguments.
 */
package com.uc.browser.homepage.weather.widget;

import android.util.SparseArray;

public interface ItemLayoutCallback {
	void layout(SparseArray sparseArray, int i, int i2, int i3);
}
