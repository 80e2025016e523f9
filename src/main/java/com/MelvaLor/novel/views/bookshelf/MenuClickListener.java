package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * On the yes button only, removes the bound book (openBook) and records stat ksb_q_2; other
 * buttons do nothing.
 */
final class MenuClickListener implements ClickInterceptor {
	final BookshelfWindow owner;

	final ShelfBook item;

	MenuClickListener(BookshelfWindow win, ShelfBook param) {
		this.owner = win;
		this.item = param;
	}

	@Override
	public boolean handleClick(CustomDialog dlg, int btnID) {
		if (CustomDialog.yesButtonId == btnID) {
			this.owner.openBook(this.item);
			StatsModel.addCustomStats("ksb_q_2");
		}
		return false;
	}
}
