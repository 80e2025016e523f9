package com.uc.browser.bookmark;

import com.uc.util.AbsTask;

final class DirSelectCallback implements DirChoiceCallback {
	final BookmarkLoader owner;
	final AbsTask task;
    DirSelectCallback(BookmarkLoader loader, AbsTask abstask) {
		owner = loader;
		task = abstask;
	}

	@Override
	public final void onDirChosen(int dirandpathindex, String dirandpathpath) {
		// -1 keeps the task's original folder. The task runs whether or not a folder was chosen.
		if (dirandpathindex != -1) {
			task.getParams().putInt("dir_id", dirandpathindex);
			task.getParams().putString("dir_path", dirandpathpath);
		}
		task.execute();
	}
}
