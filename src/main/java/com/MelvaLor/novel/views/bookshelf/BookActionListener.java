/*
 * Callbacks raised by the shelf cell listeners and the search guide for opening, long-pressing,
 * adding and deleting books.
 */
package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.novel.store.model.ShelfBook;

public interface BookActionListener {

	public abstract void onBookClick(ShelfBook book);

	public abstract void onBlankLongClick();

	public abstract void onAddClick();

	public abstract void onDeleteClick(ShelfBook book);

}
