package com.uc.browser.bookmark;

import com.uc.util.BundleTask;

/**
 * Keeps the listener so editBookmark gets the initial URL and the pending task back, and the later
 * confirm still runs the same update.
 */
final class BookmarkEditTask extends BundleTask
{
	final BookmarkEditConfirmListener parent;
    BookmarkEditTask(BookmarkEditConfirmListener listener) 
    {
        this.parent = listener;
    }

    @Override
    public final boolean execute() 
    {
        String title = getArgs().getString("title");
        String url = getArgs().getString("url");
        String dirPath = getArgs().getString("dir_path");
        int dirId = getArgs().getInt("dir_id");
        parent.owner.editBookmark(parent.initialUrl, title, url, dirPath, dirId, parent.task);
        return true;
    }
}
