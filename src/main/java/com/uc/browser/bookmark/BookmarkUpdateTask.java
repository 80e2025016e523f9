/*
 * Applies an edit from its bundle's title, url, dir_id, dir_path and is_custom_dir_path entries.
 * It swaps in replacementUrl when the url is unchanged, picks the target folder, and validates the
 * title and url. For the owner's current folder it edits in place, and for -1 it shows toast 346.
 * For any other folder it shows note 387 if that folder already has the url; otherwise it deletes
 * the old bookmark, adds a new one there, posts the add message and refreshes. It returns
 * validateTitleUrl's result.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.widget.toast.ToastManager;

import java.util.Vector;

final class BookmarkUpdateTask extends DialogTask
{
	final BookmarkLoader owner;
	final int bookmarkId;
	final String originalUrl;
	final String replacementUrl;
	final String originalTitle;
    BookmarkUpdateTask(BookmarkLoader owner,String originalUrl, String replacementUrl, 
    		int bookmarkId, String originalTitle) 
    {
        this.owner = owner;
        this.originalUrl = originalUrl;
        this.replacementUrl = replacementUrl;
        this.bookmarkId = bookmarkId;
        this.originalTitle = originalTitle;
    }

    @Override
    public final boolean execute() 
    {
        String tempTitle = getBundle().getString("title");
        String tempUrl = getBundle().getString("url");
        // For originalUrl a, a bundle url of a and replacementUrl b, b is saved; a url the user
        // changed is kept as typed.
        if (originalUrl != null && originalUrl.equals(tempUrl) 
        		&& replacementUrl != null) 
        {
            tempUrl = replacementUrl;
        }
        // This local holds the target folder id and hides the field; this.bookmarkId is the
        // bookmark being edited.
        int bookmarkId = getBundle().getInt("dir_id");
        String currentDirPath = getBundle().getString("dir_path");
        boolean isCustomDirPath = getBundle().getBoolean("is_custom_dir_path");
        if (isCustomDirPath) 
        {
        	// When the folder was chosen by path, the id is looked up from currentDirId and that
        	// path instead.
        	bookmarkId = BookmarkModel.getSameDir(owner.currentDirId, currentDirPath);
        }
        boolean result = BookmarkLoader.validateTitleUrl(tempTitle, tempUrl);
        if (result) 
        {
            ResourceProvider resourceProvider;
            if (bookmarkId == owner.currentDirId) 
            {
                if (BookmarkLoader.editBookmark(bookmarkId, this.bookmarkId, tempTitle, tempUrl,originalUrl)) 
                {
                	owner.refreshList();
                }
            }
            else if(bookmarkId == -1){
            	ToastManager uCToast = ToastManager.getInstance();
                resourceProvider = ThemeManager.getInstance().getResourceProvider();
                uCToast.showToast(resourceProvider.getString(346), 0);
            }
            else
            {
            	if (BookmarkLoader.hasSameBookmarkUrl(bookmarkId, tempUrl)) 
                {
                	resourceProvider = ThemeManager.getInstance().getResourceProvider();
                	BookmarkLoader.showNoteDialog(resourceProvider.getString(387));
                }
                else 
                {
                    // Moving is a delete followed by an add in the target folder.
                    Vector bookmarkIds = new Vector();
                    bookmarkIds.add(Integer.valueOf(this.bookmarkId));
                    BookmarkModel.delBookmark(bookmarkIds);
                    BookmarkModel.addBookmark(bookmarkId, tempTitle, tempUrl);
                    // The posted message names the old id with the original title and url.
                    BookmarkLoader.postAddMessage(this.bookmarkId,originalTitle,originalUrl);
                    owner.refreshList();
                }
                result = true;
            }
        }
        return result;
    }
}
