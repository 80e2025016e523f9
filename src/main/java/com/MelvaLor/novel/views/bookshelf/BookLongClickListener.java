/*
 * Consumes every long press on a book cell and, if the owner has a listener, reports it as
 * onBlankLongClick.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

final class BookLongClickListener implements View.OnLongClickListener {

	final BookItemView owner;
	
	BookLongClickListener(BookItemView itemView) {
		owner = itemView;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		if (owner.listener != null) {
			BookActionListener actionListener = owner.listener;
			v.getTag();
			actionListener.onBlankLongClick();
		}
		return true;
	}
}
