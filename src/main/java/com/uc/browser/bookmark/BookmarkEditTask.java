/*
 * BookmarkEditConfirmListener passes this task to showDirectoryChooser. When run, it reopens the
 * edit dialog through the listener's owner with the bundle's title, URL, folder path and id, plus
 * the listener's initialUrl and task. It always returns true.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class BookmarkEditTask extends DialogTask
{
	final BookmarkEditConfirmListener parent;
    BookmarkEditTask(BookmarkEditConfirmListener listener) 
    {
        this.parent = listener;
    }

    @Override
    public final boolean execute() 
    {
        String title = getBundle().getString("title");
        String url = getBundle().getString("url");
        String dirPath = getBundle().getString("dir_path");
        int dirId = getBundle().getInt("dir_id");
        parent.owner.showEditDialog(parent.initialUrl, title, url, dirPath, dirId, parent.task);
        return true;
    }
}
