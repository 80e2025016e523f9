/*
 * Declares one operation: adding a record described by a FileInfo under a given FileNode.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;

public interface EntryWriter {
    void addEntry(FileNode fileNode, FileInfo info);
}
