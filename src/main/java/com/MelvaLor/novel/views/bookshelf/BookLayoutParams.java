/*
 * Margin params that also record the x and y at which BookshelfView.onLayout last placed the
 * child.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.ViewGroup;

public final class BookLayoutParams extends ViewGroup.MarginLayoutParams{
	public int x;
	public int y;

	final BookshelfView shelf;
	
	public BookLayoutParams(BookshelfView bookshelf) {
		super(FILL_PARENT, FILL_PARENT);
		shelf = bookshelf;
	}
}
