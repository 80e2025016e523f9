/*
 * Handles the IME actions Go (2) and unspecified (0). Non-empty trimmed text is submitted, and
 * empty text hides the keyboard instead.
 */
package com.uc.widget.titlebar;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	final AddressInputView owner;

	EditorActionListener(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	/**
	 * Submits the input on the IME action
	 */
	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		if (i == 2 || i == 0) {
			String s = owner.getInputText();
			if (!"".equals(s)) {
				owner.submitInput(s);
			} else {
				owner.hideKeyboard();
			}
		}
		// Returns true for every action, so the default editor action handling never runs.
		return true;
	}
}
