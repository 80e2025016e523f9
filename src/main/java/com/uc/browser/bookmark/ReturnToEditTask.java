/*
 * Reopens the bookmark dialog after a folder pick, using the title, URL, path and id in its
 * bundle. It reuses the heading and result task of the EditDialogListener that created it.
 * DirPickCallback runs it, and it always returns true.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class ReturnToEditTask extends DialogTask {
    private final EditDialogListener owner;

    ReturnToEditTask(EditDialogListener listener) {
        this.owner = listener;
    }

    @Override
    public final boolean execute() {
        String title = getBundle().getString("title");
        String url = getBundle().getString("url");
        String dirPath = getBundle().getString("dir_path");
        int dirId = getBundle().getInt("dir_id");
        this.owner.owner.showBookmarkDialog(this.owner.originalTitle, title, url, dirPath, dirId, this.owner.onResult);
        return true;
    }
}
