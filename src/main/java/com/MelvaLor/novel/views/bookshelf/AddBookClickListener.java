/*
 * Forwards taps on the add-book cell to the owning BookItemView's action listener as onAddClick,
 * and ignores them when no listener is set.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

final class AddBookClickListener implements View.OnClickListener {
	
	final BookItemView owner;
	
	AddBookClickListener(BookItemView itemView) {
		owner = itemView;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onAddClick();
		}
	}
}
