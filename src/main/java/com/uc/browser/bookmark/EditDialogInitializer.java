/*
 * Fills the bookmark dialog when it reports event code 9507092; any other event code is ignored.
 * The title field is selected and focused so typing replaces it. The URL field gets input type 16,
 * and the folder button shows the starting path.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class EditDialogInitializer implements DialogDismissListener {
    private final BookmarkDialogHelper owner;
    private final String title;
    private final String url;
    private final String dirPath;

    EditDialogInitializer(BookmarkDialogHelper owner, String title, String url, String dirPath) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.dirPath = dirPath;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int event) {
        if (event == 9507092) {
            EditText titleField = (EditText) dialog.findViewById(this.owner.titleFieldId);
            titleField.setSingleLine();
            titleField.setText(this.title);
            titleField.selectAll();
            titleField.requestFocus();
            EditText urlField = (EditText) dialog.findViewById(this.owner.urlFieldId);
            urlField.setSingleLine();
            urlField.setText(this.url);
            urlField.setInputType(16);
            // The folder control is a Button. EditDialogListener reads its text back and compares
            // it with the starting path to decide whether the folder changed.
            Button pathBtn = (Button) dialog.findViewById(this.owner.dirButtonId);
            pathBtn.setSingleLine();
            pathBtn.setText(this.dirPath);
            dialog.scheduleRefresh();
        }
    }
}
