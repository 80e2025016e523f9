/*
 * On the yes button, runs successTask when a bookmark with url already exists under directory 0;
 * otherwise it adds title and url to the root through the owner. Every button returns false.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class BookmarkConflictListener implements ClickInterceptor {
	final BookmarkLoader owner;
	final String url;
	final DialogTask successTask;
	final String title;
	BookmarkConflictListener(BookmarkLoader owner, String url,
			DialogTask successTask, String title) {
		this.owner = owner;
		this.url = url;
		this.successTask = successTask;
		this.title = title;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int which) {
		boolean ret = false;
		if (CustomDialog.yesButtonId == which)// Yes
		{
			if (BookmarkLoader.hasSameBookmarkUrl(0, url)) {
				successTask.execute();
			} else {
				owner.addBookmarkToRoot(title, url);
			}
		}
		return ret;
	}
}
