/*
 * Toggles the soft keyboard with show flags 0 and hide flag HIDE_NOT_ALWAYS (2), then focuses the
 * edit box. onFocusGained posts it in portrait.
 */
package com.uc.widget.titlebar;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {

	final AddressInputView	owner;

	ShowKeyboardRunnable(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	@Override
	public final void run() {
		((InputMethodManager) owner.context.getSystemService("input_method")).toggleSoftInput(0, 2);
		owner.inputMethodView.requestFocus();
	}
}
