/*
 * Drops one entry from its parent directory node in the type tree. If that empties the directory,
 * it reports the directory itself to the manager. In that case the entry object passed in is
 * changed in place: it takes the directory's path and the directory flag before updateRecord
 * receives it.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.browser.filemanager.model.FileTree;

final class FileRecordUpdateTask implements Runnable {
    final FileEntry entry;
    final FileManager manager;

    FileRecordUpdateTask(FileManager manager, FileEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    public final void run() {
        String path = this.entry.getPath();
        String[] divider = FilePathUtil.splitPath(path);
        String absolutionPath = divider[0];
        FileNode node = FileTree.findNode(FileTree.buildKey(this.entry.getType(), absolutionPath, this.entry.isDirectory()).hashCode(), this.entry.getType(), this.manager.fileTree.getTypeRoot(this.entry.getType()));
        if (node instanceof DirectoryRecord) {
            DirectoryRecord dir = (DirectoryRecord) node;
            if (this.entry.isDirectory()) {
                // Directory children are removed by their full path, and plain files by the second
                // part of the split path only.
                dir.removeChild(path);
            } else {
                dir.removeChild(divider[1]);
            }
            if (dir.getChildCount() == 0 && !FileTree.isRootKey(dir.getKey())) {
                this.entry.setPath(dir.getPath());
                this.entry.setDirectory(true);
                this.manager.updateRecord(this.entry);
            }
        }
    }
}
