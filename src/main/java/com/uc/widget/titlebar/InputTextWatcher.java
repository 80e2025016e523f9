/*
 * Reacts to edit box events. A cleared box switches the label to done (309), and blank set text
 * switches it back to cancel (308). Each text change first collapses runs of dots and then informs
 * the listener. It writes the view's shared flags directly.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.uc.framework.resources.ResourceProvider;
import com.uc.widget.TextChangeListener;

final class InputTextWatcher implements TextChangeListener {

	final AddressInputView	owner;
	final ResourceProvider	themeResources;

	InputTextWatcher(AddressInputView view, ResourceProvider resources) {
		owner = view;
		themeResources = resources;
	}

	@Override
	public final void onCleared() {
		owner.clickedInput = false;
		if (owner.isCancelDisplayed) {
			owner.isCancelDisplayed = false;
			owner.cancelTextView.setText(ResourceProvider.getString(309));
		}
	}

	/**
	 * Collapses repeated dots and updates the suggestions
	 */
	@Override
	public final void onTextChanged(CharSequence input) {
		// Each '.' followed by another '.' is deleted, and the search restarts at the same index,
		// so any run shrinks to one dot. For example, 'a...b' becomes 'a..b' and then 'a.b'. j
		// follows the shrinking length, so i + 1 stays in range.
		owner.inputTextValue = new StringBuilder(input);
		int offset = 0;
		boolean dotsRemoved = false;
		int i = owner.inputTextValue.indexOf(String.valueOf('.'));
		int j = input.length();
		for (; i >= 0 && i < j - 1; i = owner.inputTextValue.indexOf(String.valueOf('.'),
				offset)) {
			if (i >= 0
					&& owner.inputTextValue.charAt(i) == '.'
					&& owner.inputTextValue.charAt(i) == owner.inputTextValue.charAt(i + 1)) {
				owner.inputTextValue.deleteCharAt(i);
				dotsRemoved = true;
				offset = i;
			} else {
				offset = i + 1;
			}
			j = owner.inputTextValue.length();
		}

		// When dots were removed, the edit box gets the corrected text with the cursor at its end,
		// and the rest of this call is skipped.
		if (dotsRemoved) {
			owner.inputMethodView.replaceText(owner.inputTextValue);
			owner.inputMethodView.getEditText().setSelection(owner.inputTextValue.length());
			return;
		}
		// Skipped while selectUrl is applying a suggestion or when no listener is set. Empty text
		// calls onRefresh and removes the clear icon. Other text calls onUrlLongAction, unless
		// isSetText asks to skip it once, and adds the icon if it is missing.
		if (owner.inputListener != null && !owner.showingSuggestions) {
			Drawable drawables[] = owner.inputMethodView.getDrawables();
			if (TextUtils.isEmpty(owner.inputTextValue)) {
				owner.inputListener.onRefresh();
				if (drawables.length > 2 && drawables[2] != null) {
					owner.inputMethodView.setDrawables(null, null);
				}
			} else {
				if (owner.isSetText) {
					owner.isSetText = false;
				} else {
					owner.inputListener.onUrlLongAction(owner.inputTextValue.toString());
				}
				if (drawables.length > 2 && drawables[2] == null) {
					owner.inputMethodView.setDrawables(null, owner.iconDeletePressed);
				}
			}
		}
		// Reached by every change not cut short above. The next submit then uses the typed text,
		// and the next change is no longer treated as a selection.
		owner.fromSuggestions = true;
		owner.showingSuggestions = false;
	}

	/**
	 * Inputs are set
	 */
	@Override
	public final void onTextSet(String text) {
		// Only blank text switches the label back to cancel; non-blank text leaves it unchanged.
		if (text.trim().equals("") && !owner.isCancelDisplayed) {
			owner.isCancelDisplayed = true;
			owner.cancelTextView.setText(ResourceProvider.getString(308));
		}
	}
}
