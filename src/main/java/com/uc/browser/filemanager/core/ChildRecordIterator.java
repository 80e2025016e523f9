/*
 * Walks the direct children of one tree node and turns each into a fresh FileEntry snapshot marked
 * with source 101, with directories also carrying their file count and total size. The constructor
 * captures the child list and its size once. If the node is the manager's current root and has no
 * children, the constructor swaps in the tree's current root before iteration starts. Each next()
 * reads one child by index, so callers loop on hasNext() and must cope with null results.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.model.FileNode;

import java.util.Iterator;
import java.util.List;

final class ChildRecordIterator implements Iterator {
    int index;
    List children;
    FileNode node;
    /**
     * Size of children at construction. Later growth of the list is not seen, and if the list
     * shrinks, the trailing next() calls return null.
     */
    int count;
    final FileManager manager;

    public ChildRecordIterator(FileManager manager, FileNode fileNode) {
        this.manager = manager;
        this.index = 0;
        this.count = 0;
        this.node = fileNode;
        DirectoryRecord dir = null;
        if (this.node instanceof DirectoryRecord) {
            dir = (DirectoryRecord) this.node;
            List list = dir.getChildren();
            if (list != null) {
                this.children = list;
            }
        }
        if (this.children != null) {
            this.count = this.children.size();
        } else {
            this.count = 0;
        }
        // An empty root is reloaded from the tree
        if (manager.root == dir && this.count == 0) {
            // This also replaces the manager's shared root field, so every later user of
            // manager.root sees the reloaded node.
            manager.root = manager.fileTree.getRoot();
            List list = ((DirectoryRecord) manager.root).getChildren();
            if (list != null) {
                this.children = list;
                this.count = this.children.size();
            }
        }
    }

    public final boolean hasNext() {
        return this.index < this.count;
    }

    private FileEntry nextEntry() {
        FileEntry entry = null;
        try {
            // Any failure, such as an index past the end, makes next() return null; the index
            // still advances.
            FileNode fileNode = (FileNode) this.children.get(this.index);
            entry = new FileEntry();
            entry.setLastModified(fileNode.getLastModified());
            entry.setPath(fileNode.getPath());
            entry.setSize(fileNode.getSize());
            entry.setType(fileNode.getType());
            entry.setSource((byte) 101);
            if (fileNode instanceof DirectoryRecord) {
                DirectoryRecord dir = (DirectoryRecord) fileNode;
                entry.setDirectory(true);
                entry.setChildCount(dir.countFiles(dir.getChildren()));
                // For a directory, the plain size set above is overwritten by the total computed
                // over its children.
                entry.setSize(dir.totalSize(dir.getChildren()));
            }
        } catch (Exception e) {
            entry = null;
        } finally {
            this.index++;
        }
        return entry;
    }

    public final void remove() {
    }

    public final Object next() {
        return nextEntry();
    }
}
