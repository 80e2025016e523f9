package com.uc.browser.bookmark;

import com.uc.util.AbsTask;

/**
 * Reopens the add dialog from the stored params. DirSelectCallback may have replaced dir_id and
 * dir_path by then.
 */
final class BookmarkAddTask extends AbsTask {
	final BookmarkDialogListener parent;
	BookmarkAddTask(BookmarkDialogListener listener) {
		parent = listener;
	}

	@Override
	public final boolean execute() {
		String s5 = getParams().getString("title");
		String s6 = getParams().getString("url");
		String s7 = getParams().getString("dir_path");
		int i1 = getParams().getInt("dir_id");
		parent.owner.showAddBookmarkDialog(s5, s6, s7, i1, parent.dismissible);
		return true;
	}
}
