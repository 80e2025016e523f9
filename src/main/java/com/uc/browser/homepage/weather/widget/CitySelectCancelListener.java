/*
 * Reports a cancelled city dialog to its selection listener as a null selection, the same signal
 * the cancel button sends.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.DialogInterface;

final class CitySelectCancelListener implements DialogInterface.OnCancelListener {
	final CitySelectDialog owner;

	CitySelectCancelListener(CitySelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.owner.listener.onSelect(null);
	}
}
