/*
 * Forwards a click on a UrlButtonItem's view to its callback's onShow.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final UrlButtonItem owner;

	ItemClickListener(UrlButtonItem u) {
		this.owner = u;
	}

	@Override
	public final void onClick(View v) {
		owner.callback.onShow();
	}
}
