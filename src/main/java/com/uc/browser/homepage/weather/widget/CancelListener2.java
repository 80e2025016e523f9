package com.uc.browser.homepage.weather.widget;

import android.content.DialogInterface;

/**
 * Cancelling reports null, just like the negative button.
 */
final class CancelListener2 implements DialogInterface.OnCancelListener {
	final CitySelectDialog owner;

	CancelListener2(CitySelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.owner.listener.onSelect(null);
	}
}
