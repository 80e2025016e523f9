/*
 * Each time the suggestion list's scroll state changes, cuts the selected tail off the input and,
 * in portrait, hides the keyboard. Scroll position updates are ignored.
 */
package com.uc.widget.titlebar;

import android.widget.AbsListView;

final class InputScrollListener implements AbsListView.OnScrollListener {

	final AddressInputView	owner;

	InputScrollListener(AddressInputView addressinputview) {
		owner = addressinputview;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		owner.trimSelectedText();
		owner.hideKeyboardIfPortrait();
	}
}
