/*
 * Callback through which a shelf item asks for its book to be removed.
 */
package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.novel.store.model.ShelfBook;

public abstract interface ItemCallback {
	public abstract void onRemoveBook(ShelfBook book);
}
