/*
 * Builds the list of selected entries from a snapshot of a page's files. A selected file is added
 * as is. A selected folder is added followed by every item that one query for its path returns,
 * and those items are not queried further. The results fill the list supplied by the caller, and a
 * ScanTask is then posted to the page's handler.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.core.FileQueryService;
import com.uc.browser.filemanager.model.FileEntry;

import java.util.Iterator;
import java.util.List;

final class SelectedItemsCollector implements Runnable {
    final FileListPage owner;
    final List items;
    final List selected;
    final FileQueryService fileManager;

    SelectedItemsCollector(FileListPage view, List snapshot, List files, FileQueryService service) {
        owner = view;
        items = snapshot;
        selected = files;
        fileManager = service;
    }

    @Override
    public void run() {
        FileEntry entry = null;
        for (Object o : items) {
            entry = (FileEntry) o;
            if (entry.isSelected()) {
                if (entry.isDirectory()) {
                    selected.add(entry);

                    Iterator iterator = fileManager.query(
                            entry.getPath(),
                            entry.getType(),
                            101);
                    while (iterator.hasNext()) {
                        Object sub = iterator.next();
                        selected.add(sub);
                    }
                } else {
                    selected.add(entry);
                }
            }
        }

        ScanTask task = new ScanTask(this);
        owner.handler.post(task);
    }
}
