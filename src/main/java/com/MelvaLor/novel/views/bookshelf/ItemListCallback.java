/*
 * Adapts a single-book removal callback onto the owning window's batch removal method.
 */
package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.ArrayList;
import java.util.List;

final class ItemListCallback implements ItemCallback {
	final BookshelfWindow owner;

	ItemListCallback(BookshelfWindow win) {
		this.owner = win;
	}

	@Override
	public final void onRemoveBook(ShelfBook book) {
		// removeBooks takes a list, so the one book is wrapped in a fresh single-element list.
		List<ShelfBook> removeList = new ArrayList<ShelfBook>();
		removeList.add(book);
		this.owner.removeBooks(removeList);
	}
}
