/*
 * Clicking the cancel/done label submits the trimmed text. submitInput then either loads it or
 * just calls onShow, depending on the label.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	final AddressInputView	owner;

	CancelClickListener(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	@Override
	public final void onClick(View v) {
		owner.submitInput(owner.getInputText());
	}
}
