/*
 * Clicking the barcode button calls onHide on the view's listener, if one is set; the click
 * listener is attached only when barcodeEnabled.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class BarcodeClickListener implements android.view.View.OnClickListener {
	final AddressInputView owner;

	BarcodeClickListener(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	@Override
	public final void onClick(View view) {
		if (owner.inputListener != null) {
			owner.inputListener.onHide();
		}
	}
}
