/*
 * Receives a folder choice and resumes the stored task. An index of -1 keeps the task's existing
 * dir_id and dir_path; the task runs in either case.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class DirSelectCallback implements DirChoiceCallback {
	final BookmarkLoader owner;
	final DialogTask task;
    DirSelectCallback(BookmarkLoader loader, DialogTask abstask) {
		owner = loader;
		task = abstask;
	}

	@Override
	public final void onDirChosen(int dirandpathindex, String dirandpathpath) {
		if (dirandpathindex != -1) {
			task.getBundle().putInt("dir_id", dirandpathindex);
			task.getBundle().putString("dir_path", dirandpathpath);
		}
		task.execute();
	}
}
