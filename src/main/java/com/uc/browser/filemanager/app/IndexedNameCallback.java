/*
 * Turns an index reported by the file view into a two-item title list and passes it to a wrapped
 * NameListCallback. The first item is the current entry's name and the second is the index in
 * parentheses.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.view.IndexCallback;
import com.uc.browser.filemanager.app.view.ViewLevel;
import com.uc.browser.filemanager.core.FileTypeNames;

import java.util.ArrayList;
import java.util.List;

final class IndexedNameCallback implements IndexCallback {

    final FileBrowserController controller;
    final NameListCallback callback;

    IndexedNameCallback(FileBrowserController controller, NameListCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onIndex(int index) {
        List list = new ArrayList<String>();
        String currentName = null;
        ViewLevel level = this.controller.getFileView().getViewLevel();
        FileEntry entry = this.controller.getFileView().getCurrentEntry();
        // LEVEL_1 uses the name registered for the entry's type and LEVEL_2 uses the file name
        // taken from its path. Any other level leaves the first item null.
        if (ViewLevel.LEVEL_1 == level) {
            currentName = FileTypeNames.nameOf(entry.getType());

        } else if (ViewLevel.LEVEL_2 == level) {
            currentName = FilePathUtil.getFileName(entry.getPath());

        }

        list.add(currentName);
        // Example: index 12 gives "(12)" as the second item.
        list.add("(" + index + ")");

        this.callback.onNamesReady(list);

    }

}
