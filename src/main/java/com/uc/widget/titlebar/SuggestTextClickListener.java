/*
 * Handles clicks on a SuggestTextItem: only a view with id R.id.textview triggers the callback,
 * which gets the item's title through onUrlAction.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.MelvaLor.bp.R;

final class SuggestTextClickListener implements View.OnClickListener {
	final SuggestTextItem owner;

	SuggestTextClickListener(SuggestTextItem item) {
		owner = item;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview:
			owner.callback.onUrlAction(owner.title);
			break;
		default:
			break;
		}
	}
}
