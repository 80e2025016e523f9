/*
 * Passes a long press on a UrlListItem to its callback's onItemLongAction and returns true to
 * consume it.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class UrlItemLongClickListener implements View.OnLongClickListener {
	final UrlListItem owner;

	UrlItemLongClickListener(UrlListItem item) {
		owner = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		owner.callback.onItemLongAction(owner.info);
		return true;
	}
}
