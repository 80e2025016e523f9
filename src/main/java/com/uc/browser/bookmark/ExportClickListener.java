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
		// onDialogConfirmed runs before the export, which reads the owner's source, target and
		// path at click time. The method always returns false.
		if (CustomDialog.yesButtonId == i) {
			owner.onDialogConfirmed();
			BookmarkLoader.exportBookmarks(owner.exportSource, owner.exportTarget, owner.exportPath);
			StatsModel.addMenuStats("a55");
		}
		return false;
	}
}
