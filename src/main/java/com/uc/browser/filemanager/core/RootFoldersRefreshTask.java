/*
 * Removes one entry's path from two fixed folders in the type tree: the node keyed root/document
 * under the type-5 root and the node keyed root/image under the type-4 root. A lookup that finds
 * no directory node is skipped. The path is removed as given, without being split into a name.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.browser.filemanager.model.FileTree;

final class RootFoldersRefreshTask implements Runnable {
    final FileEntry entry;
    final FileManager manager;

    RootFoldersRefreshTask(FileManager manager, FileEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    public final void run() {
        String path = this.entry.getPath();
        FileNode dir = FileTree.findNode("root/document".hashCode(), 5, this.manager.fileTree.getTypeRoot(5));
        if (dir instanceof DirectoryRecord) {
            ((DirectoryRecord) dir).removeChild(path);
        }
        FileNode fileNode = FileTree.findNode("root/image".hashCode(), 4, this.manager.fileTree.getTypeRoot(4));
        if (fileNode instanceof DirectoryRecord) {
            ((DirectoryRecord) fileNode).removeChild(path);
        }
    }
}
