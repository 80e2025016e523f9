/*
 * Consumes long presses on the add-book cell by returning true, without notifying any listener.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

final class BlankLongClickListener implements View.OnLongClickListener {
	
	final BookItemView owner;

	BlankLongClickListener(BookItemView itemView) {
		owner = itemView;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
