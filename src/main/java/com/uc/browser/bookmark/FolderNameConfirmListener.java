/*
 * Applies a folder rename on the yes button; other buttons return false.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class FolderNameConfirmListener implements ClickInterceptor {
	final BookmarkLoader owner;
	final int folderId;
	final String folderPath;
	FolderNameConfirmListener(BookmarkLoader loader, int i, String s) {
		owner = loader;
		folderId = i;
		folderPath = s;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (CustomDialog.yesButtonId != i)
			return false;
		// Every | is removed from the typed name, so a|b becomes ab before renameFolder sees it.
		String s = ((EditText) customdialog.findViewById(BookmarkLoader.yesButtonId)).getText().toString().replace("|", "");
		// The list refreshes and the dialog closes only on success; a failed rename keeps the
		// dialog open, yet the click is still handled.
		if (owner.renameFolder(folderId, s, folderPath)) {
			owner.refreshList();
			customdialog.dismiss();
			return true;
		}
		return true;
	}
}
