/*
 * Deletes the bookmarks selected in the window's view when run as a DialogTask. It reloads the
 * list, resets the panel index to 0, hides the toolbar and posts message 1041. execute always
 * returns true.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.util.DialogTask;

import java.util.Vector;

final class DeleteBookmarkAction extends DialogTask
{

    final BookmarkWindow window;

    DeleteBookmarkAction(BookmarkWindow bookmarkwindow)
    {
        super();
        window = bookmarkwindow;
    }

    @Override
    public final boolean execute()
    {
        Vector vector = window.bookmarkView.getSelectedKeys();
        BookmarkModel.delBookmark(vector);
        window.reloadKeepingState();
        window.bookmarkView.setPanelIndex(0);
        window.bookmarkView.setToolbarVisible(false);
        BookmarkWindow.notifyHistoryChanged();
        return true;
    }
}
