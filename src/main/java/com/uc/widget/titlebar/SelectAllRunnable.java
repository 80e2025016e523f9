package com.uc.widget.titlebar;

import com.uc.widget.EditText;

final class SelectAllRunnable implements Runnable {
	final AddressInputView	owner;
	final EditText		editText;

	SelectAllRunnable(AddressInputView addressinputview, EditText edittext) {
		owner = addressinputview;
		editText = edittext;
	}

	/**
	 * Moves the cursor to the end of the text
	 */
	@Override
	public final void run() {
		// Places the caret after the last character; nothing is selected.
		editText.setSelection(editText.length());
	}
}
