/*
 * Adds a new leaf record, copying path, size, time and type from the FileInfo, to the first child
 * directory of the given node whose type matches. For example, with info type 4 and child
 * directories typed 3 and 4, the record lands in the second. If the node is not a directory or no
 * child matches, nothing is added.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;

import java.util.List;

public final class RecordAppender implements EntryWriter {
    public final void addEntry(FileNode fileNode, FileInfo info) {
        FileNode fileNode2 = new FileNode();
        fileNode2.setLastModified(info.getLastModified());
        fileNode2.setPath(info.getPath());
        fileNode2.setSize(info.getSize());
        fileNode2.setType(info.getType());
        byte b = info.getType();
        if (fileNode instanceof DirectoryRecord) {
            List children = ((DirectoryRecord) fileNode).getChildren();
            if (children != null) {
                for (Object item : children) {
                    FileNode fileNode3 = (FileNode) item;
                    if (fileNode3 != null && fileNode3.getType() == b && (fileNode3 instanceof DirectoryRecord)) {
                        ((DirectoryRecord) fileNode3).addChild(fileNode2);
                        return;
                    }
                }
            }
        }
    }
}
