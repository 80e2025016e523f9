/*
 * Receives the folder chosen in the folder picker. For any id other than -1, it overwrites the id
 * and path in the task's bundle. It then always runs the task, so an id of -1 reruns it with the
 * values already in the bundle.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class DirPickCallback implements DirChoiceCallback {
    private final BookmarkDialogHelper owner;
    private final DialogTask task;

    DirPickCallback(BookmarkDialogHelper owner, DialogTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onDirChosen(int dirId, String path) {
        if (dirId != -1) {
            this.task.getBundle().putInt("dir_id", dirId);
            this.task.getBundle().putString("dir_path", path);
        }
        this.task.execute();
    }
}
