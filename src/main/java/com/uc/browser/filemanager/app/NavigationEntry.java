/*
 * One history item for FileBrowserController: the file entry shown and the view mode it used, both
 * fixed at construction, so goBack can rebuild the same page.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.view.ViewMode;

final class NavigationEntry {
    private FileEntry entry;
    private ViewMode viewType;

    final FileBrowserController controller;

    public NavigationEntry(FileBrowserController controller, FileEntry entry, ViewMode viewType) {
        this.controller = controller;
        this.entry = entry;
        this.viewType = viewType;
    }

    public final FileEntry getEntry() {
        return this.entry;
    }

    public final ViewMode getViewType() {
        return this.viewType;
    }

}
