/*
 * Applies a confirmed edit-bookmark dialog. It takes the title, URL and folder from the bundle
 * that EditDialogListener filled and validates the title and URL. It then updates the bookmark in
 * place, moves it to another folder, or reports a problem. The returned flag is the validation
 * result, or the update result for the same folder. Its true value dismisses the dialog, even when
 * a toast or note was shown.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.widget.toast.ToastManager;

import java.util.Vector;

final class EditBookmarkTask extends DialogTask {
    private final String newUrl;
    private final String originalUrl;
    private final BookmarkDialogHelper owner;
    private final int bookmarkId;

    EditBookmarkTask(BookmarkDialogHelper owner, String originalUrl, String newUrl, int bookmarkId) {
        this.owner = owner;
        this.originalUrl = originalUrl;
        this.newUrl = newUrl;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final boolean execute() {
        String newTitle = getBundle().getString("title");
        String newAddress = getBundle().getString("url");
        // Keeps the stored newUrl only if the field still shows the original URL. For example,
        // with original "a", newUrl "b" and the field left as "a", "b" is saved; if the field is
        // changed to "c", "c" is saved. If newUrl or the original URL is null, the typed URL is
        // always used.
        String url = (this.originalUrl == null || !this.originalUrl.equals(newAddress) || this.newUrl == null) ? newAddress : this.newUrl;
        int dirId = getBundle().getInt("dir_id");
        String dirPath = getBundle().getString("dir_path");
        if (getBundle().getBoolean("is_custom_dir_path")) {
            // Unlike AddBookmarkTask, this does no check against the starting path. Any changed
            // path is resolved against the window's current directory.
            dirId = BookmarkModel.getSameDir(this.owner.owner.currentDirectory, dirPath);
        }
        BookmarkWindow bookmarkWindow = this.owner.owner;
        boolean valid = BookmarkWindow.validateInput(newTitle, url);
        if (valid) {
            if (dirId == this.owner.owner.currentDirectory) {
                valid = BookmarkWindow.updateBookmark(this.owner.owner, dirId, this.bookmarkId, newTitle, url, this.originalUrl);
            } else if (dirId == -1) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(provider.getString(346), 0);
            } else {
                // A bookmark whose URL already exists in the target folder is not moved; a note
                // dialog is shown instead.
                if (BookmarkWindow.isBookmarkInDir(dirId, url)) {
                    ResourceProvider provider2 = ThemeManager.getInstance().getResourceProvider();
                    BookmarkDialogHelper.showNoteDialog(provider2.getString(387));
                } else {
                    // Moves the bookmark by deleting it by id, since delBookmark takes a Vector of
                    // ids, then adding it to the target folder and reloading the window.
                    Vector oldIds = new Vector();
                    oldIds.add(Integer.valueOf(this.bookmarkId));
                    BookmarkModel.delBookmark(oldIds);
                    BookmarkModel.addBookmark(dirId, newTitle, url);
                    this.owner.owner.reloadKeepingState();
                }
            }
        }
        return valid;
    }
}
