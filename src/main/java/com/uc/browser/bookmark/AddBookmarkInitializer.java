/*
 * Fills in the export dialog built by BookmarkDialogHelper.showExportDialog when that dialog
 * reports event code 9507092; any other event code is ignored. The held title goes into the name
 * field, which is selected and focused so typing replaces it. The held URL goes onto the folder
 * button; that helper passes a file name and a directory path here.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class AddBookmarkInitializer implements DialogDismissListener {
    private final BookmarkDialogHelper owner;
    private final String title;
    private final String url;

    AddBookmarkInitializer(BookmarkDialogHelper owner, String title, String url) {
        this.owner = owner;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int event) {
        if (event == 9507092) {
            EditText titleField = (EditText) dialog.findViewById(this.owner.nameFieldId);
            titleField.setText(this.title);
            titleField.setSingleLine();
            titleField.selectAll();
            titleField.requestFocus();
            // The folder control is a Button. ExportPathListener reads its text back as the target
            // directory.
            Button urlField = (Button) dialog.findViewById(this.owner.dirNameButtonId);
            urlField.setSingleLine();
            urlField.setText(this.url);
            dialog.scheduleRefresh();
        }
    }
}
