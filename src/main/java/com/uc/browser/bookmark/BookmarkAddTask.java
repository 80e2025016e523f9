/*
 * Reopens the add-bookmark dialog when run: execute reads title, url, dir_path and dir_id from its
 * bundle and hands them, plus the parent listener's dismissible flag, to showAddDialog.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class BookmarkAddTask extends DialogTask {
	final BookmarkDialogListener parent;
	BookmarkAddTask(BookmarkDialogListener listener) {
		parent = listener;
	}

	@Override
	public final boolean execute() {
		String s5 = getBundle().getString("title");
		String s6 = getBundle().getString("url");
		String s7 = getBundle().getString("dir_path");
		int i1 = getBundle().getInt("dir_id");
		parent.owner.showAddDialog(s5, s6, s7, i1, parent.dismissible);
		return true;
	}
}
