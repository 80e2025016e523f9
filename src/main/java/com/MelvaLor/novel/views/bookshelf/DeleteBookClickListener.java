/*
 * Forwards a tap on a cell's delete button to the action listener, with the ShelfBook that
 * bindBook stored on the button's tag.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

import com.MelvaLor.novel.store.model.ShelfBook;

final class DeleteBookClickListener implements View.OnClickListener { 

	final BookItemView owner;

	DeleteBookClickListener(BookItemView itemView) {
		owner = itemView;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			ShelfBook book = (ShelfBook)v.getTag();
			owner.listener.onDeleteClick(book);
		}
	}

}
