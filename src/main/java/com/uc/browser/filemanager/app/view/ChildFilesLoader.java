/*
 * Loads a folder's children for a file list page. It queries the file service for the entry's path
 * and type and copies every result into a new list. It then posts that list back through the
 * page's handler, so the list is swapped and the adapter redrawn on the handler's thread.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ChildFilesLoader implements Runnable {
    final FileListPage owner;
    final FileEntry item;

    ChildFilesLoader(FileListPage view, FileEntry entry) {
        owner = view;
        item = entry;
    }

    @Override
    public void run() {
        List files = new ArrayList();
        Iterator iterator = owner.fileManager.query(
                item.getPath(),
                item.getType(),
                101);
        while (iterator.hasNext()) {
            FileEntry entry = (FileEntry) iterator.next();
            files.add(entry);
        }

        AdapterRefreshTask task = new AdapterRefreshTask(this, files);
        owner.handler.post(task);
    }
}
