/*
 * Routes bookshelf item and blank-area events to the owning window: a click selects a book, the
 * add button opens search, a long press on empty space switches to edit mode, and delete asks for
 * confirmation.
 */
package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.model.ShelfBook;

final class ReaderEventListener implements BookActionListener {
	final BookshelfWindow owner;

	ReaderEventListener(BookshelfWindow win) {
		this.owner = win;
	}

	@Override
	public final void onBookClick(ShelfBook book) {
		this.owner.selectBook(book);
	}

	@Override
	public final void onAddClick() {
		this.owner.showSearchPanel();

		StatsModel.addCustomStats("ksb_b_2");
	}

	@Override
	public final void onBlankLongClick() {
		this.owner.hidePanelButton();
		this.owner.enterEditMode();
	}

	@Override
	public final void onDeleteClick(ShelfBook book) {
		this.owner.showBookConfirmDialog(book);
	}
}
