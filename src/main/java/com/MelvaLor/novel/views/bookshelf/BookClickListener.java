/*
 * Forwards a tap on a normal book cell to the action listener, passing the ShelfBook that bindBook
 * stored as the view's tag.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

import com.MelvaLor.novel.store.model.ShelfBook;

final class BookClickListener implements View.OnClickListener{

	final BookItemView owner;
	
	BookClickListener(BookItemView itemView) {
		owner = itemView;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			ShelfBook chapter = (ShelfBook)v.getTag();
			owner.listener.onBookClick(chapter);
		}
	}
}
