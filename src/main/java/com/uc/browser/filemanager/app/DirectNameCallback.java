/*
 * Shows a two-item name list as the title of page 101 in the controller's file view, always with
 * view mode 0.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.app.view.AbstractFileListView;

import java.util.List;

final class DirectNameCallback implements NameListCallback {

    final FileBrowserController controller;

    DirectNameCallback(FileBrowserController controller) {
        this.controller = controller;
    }

    @Override
    public final void onNamesReady(List nameList) {
        nameList.size();
        // Lists of any other size are ignored, so the title is left unchanged.
        if (2 == nameList.size()) {
            AbstractFileListView fileView = this.controller.getFileView();
            // Mode 0 is passed instead of the view's current mode.
            fileView.showPage(101, 0, (String) nameList.get(0), (String) nameList.get(1), false);
        }

    }
}
