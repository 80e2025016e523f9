/*
 * Runs when an add-bookmark dialog is confirmed. It reads the title, URL, folder id and folder
 * path that EditDialogListener packed into the bundle. It then adds the bookmark through
 * BookmarkWindow and returns that result, and the dialog is dismissed only when the result is
 * true.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.util.DialogTask;

final class AddBookmarkTask extends DialogTask {
    private final String currentDirPath;
    private final BookmarkDialogHelper owner;

    AddBookmarkTask(BookmarkDialogHelper owner, String currentDirPath) {
        this.owner = owner;
        this.currentDirPath = currentDirPath;
    }

    @Override
    public final boolean execute() {
        String title = getBundle().getString("title");
        String url = getBundle().getString("url");
        int dirId = getBundle().getInt("dir_id");
        String dirPath = getBundle().getString("dir_path");
        // The flag is set only when the folder path differs from the one the dialog opened with. A
        // path equal to this task's starting path maps to id 0; any other path is resolved against
        // the window's current directory.
        if (getBundle().getBoolean("is_custom_dir_path")) {
            if (this.currentDirPath.equals(dirPath)) {
                dirId = 0;
            } else {
                dirId = BookmarkModel.getSameDir(this.owner.owner.currentDirectory, dirPath);
            }
        }
        return BookmarkWindow.addBookmark(this.owner.owner, dirId, title, url);
    }
}
