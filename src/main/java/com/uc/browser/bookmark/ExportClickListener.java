package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ExportClickListener implements ClickInterceptor {
	final BookmarkLoader owner;
	ExportClickListener(BookmarkLoader loader) {
		owner = loader;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		// Deletes the long-pressed bookmark, then sends 1041 with its id, title and URL read at
		// click time. The method always returns false.
		if (CustomDialog.yesButtonId == i) {
			owner.deleteSelected();
			BookmarkLoader.postAddMessage(owner.bookmarkId, owner.currentTitle, owner.currentUrl);
			StatsModel.addMenuStats("a55");
		}
		return false;
	}
}
