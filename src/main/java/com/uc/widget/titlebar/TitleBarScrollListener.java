/*
 * Asks the owning SearchInputBar to hide the keyboard when in portrait whenever the list's scroll
 * state changes; individual scroll callbacks do nothing.
 */
package com.uc.widget.titlebar;

import android.widget.AbsListView;

final class TitleBarScrollListener implements AbsListView.OnScrollListener {
	final SearchInputBar owner;

	TitleBarScrollListener(final SearchInputBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, 
			int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, 
			final int scrollState) {
		owner.hideKeyboardIfPortrait();
	}
}
