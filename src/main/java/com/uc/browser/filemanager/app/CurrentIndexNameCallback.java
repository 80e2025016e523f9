/*
 * Takes a name list and shows its first two items as the title of page 101 in the controller's
 * file view, keeping whatever mode that view already has.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.app.view.AbstractFileListView;

import java.util.List;

final class CurrentIndexNameCallback implements NameListCallback {

    final FileBrowserController controller;

    CurrentIndexNameCallback(FileBrowserController controller) {
        this.controller = controller;
    }

    @Override
    public final void onNamesReady(List nameList) {
        nameList.size();
        AbstractFileListView fileView = this.controller.getFileView();
        // Expects at least two items: item 0 becomes the path title and item 1 the name title.
        fileView.showPage(101, fileView.getMode(), (String) nameList.get(0), (String) nameList.get(1), false);
    }
}
