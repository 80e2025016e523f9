/*
 * Overwrites bookmark bookmarkId with title and url through BookmarkModel. If the bookmark window
 * is shown, it refreshes the owner's list and calls onWindowExitEvent(false). It then shows toast
 * string 338 and sends message 1322 in every case, and always returns true.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.widget.toast.ToastManager;

final class BookmarkOverwriteTask extends DialogTask
{
	final BookmarkLoader owner;
	final int bookmarkId;
	final String title;
	final String url;
    BookmarkOverwriteTask(BookmarkLoader owner, int bookmarkId, String title, String url) 
    {
        this.owner = owner;
        this.bookmarkId = bookmarkId;
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean execute() 
    {
        BookmarkModel.overWriteBookmark(bookmarkId, title, url);
        if (BookmarkLoader.isBookmarkWindowShown()) 
        {
            owner.refreshList();
            owner.onWindowExitEvent(false);
        }
        ToastManager uCToast = ToastManager.getInstance();
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        uCToast.showToast(resourceProvider.getString(338), 0);
        BookmarkLoader.mDispatcher.sendMessage(1322);
        return true;
    }
}
