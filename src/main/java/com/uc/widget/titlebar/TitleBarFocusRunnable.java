/*
 * When run, refreshes the owner's search data, marks its edit text as window-focused, shows the
 * list with a visible cursor, and puts the owner into close mode.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class TitleBarFocusRunnable implements Runnable {
	final SearchInputBar owner;

	TitleBarFocusRunnable(final SearchInputBar owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.updateSearchData(owner.searchData, owner.firstShow);
		// Anything thrown by the focus call is swallowed so that the list and cursor steps still
		// run.
		try {
			owner.editText.getEditText().onWindowFocusChanged(true);
		} catch (Throwable tr) {
		}
		owner.listView.setVisibility(View.VISIBLE);
		owner.editText.getEditText().setCursorVisible(true);
		owner.setCloseMode();
	}
}
