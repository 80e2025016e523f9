/*
 * Menu handler for the import/export dialog. It dispatches on the ok, import or export button id
 * to the matching BookmarkWindow action, and an unmatched id triggers no action. It then dismisses
 * the dialog for every button and returns false.
 */
package com.uc.browser.bookmark;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ImportExportMenuListener implements ClickInterceptor {
    private final BookmarkDialogHelper owner;

    ImportExportMenuListener(BookmarkDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (this.owner.okButtonId == buttonId) {
            BookmarkWindow.onOkSelected(this.owner.owner);
        } else if (this.owner.importButtonId == buttonId) {
            BookmarkWindow bookmarkWindow = this.owner.owner;
            // importBookmarks is static and is not given the owning window.
            BookmarkWindow.importBookmarks();
        } else if (this.owner.exportButtonId == buttonId) {
            BookmarkWindow.exportBookmarks(this.owner.owner);
        }
        dialog.dismiss();
        return false;
    }
}
