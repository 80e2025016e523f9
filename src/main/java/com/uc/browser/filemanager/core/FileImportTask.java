/*
 * Moves one file's record in the type tree from an old path to a new one, then signals completion
 * on the manager's handler. It removes the old name from its parent directory node. It then adds a
 * record for the new path through the writer registered for the new path's type. If removing the
 * old name left that parent empty, the task reports the parent to the manager so it can be cleared
 * out.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.DirectoryRecord;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.browser.filemanager.model.FileTree;

import java.io.File;

final class FileImportTask implements Runnable {
    final String oldPath;
    final String newPath;
    final FileManager manager;

    FileImportTask(FileManager manager, String oldPath, String newPath) {
        this.manager = manager;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    public final void run() {
        String[] divider = FilePathUtil.splitPath(this.oldPath);
        String absolutionPath = divider[0];
        FileTypeMap typeMap = new FileTypeClassifier();
        byte type = typeMap.getType(this.oldPath).byteValue();
        // A path whose type comes back as 0 is filed under type 9; this applies to both the old
        // and the new path.
        if (type == (byte) 0) {
            type = (byte) 9;
        }
        byte fileType = typeMap.getType(this.newPath).byteValue();
        if (fileType == (byte) 0) {
            fileType = (byte) 9;
        }
        FileNode noTypeDir = this.manager.fileTree.getTypeRoot(type);
        // The parent node is looked up by the hash of the directory key built from the old type
        // and the first part of the split path, searching from that type's root.
        FileNode dir = FileTree.findNode(FileTree.buildKey(type, absolutionPath, false).hashCode(), type, noTypeDir);
        if (dir != null && (dir instanceof DirectoryRecord)) {
            ((DirectoryRecord) dir).removeChild(divider[1]);
        }
        EntryWriter writer = typeMap.getHandler(fileType);
        if (writer != null) {
            File file = new File(this.newPath);
            // If the new file no longer exists, the task stops here, so no empty-folder cleanup
            // runs and no callback is posted.
            if (!file.exists()) {
                return;
            }
            FileInfo info = new FileInfo();
            info.setPath(this.newPath);
            info.setLastModified(file.lastModified());
            info.setSize(file.length());
            info.setType(fileType);
            writer.addEntry(this.manager.root, info);
        }
        if (dir != null && (dir instanceof DirectoryRecord)) {
            DirectoryRecord dir2 = (DirectoryRecord) dir;
            if (dir2.getChildCount() == 0 && !FileTree.isRootKey(dir2.getKey())) {
                FileEntry entry = new FileEntry();
                entry.setPath(dir2.getPath());
                entry.setDirectory(true);
                entry.setType(type);
                this.manager.updateRecord(entry);
            }
        }
        this.manager.handler.post(new ImportCallbackTask(this));
    }
}
