/*
 * When the name dialog reports event code 9507092, fills its single text field with the held
 * folder name and selects and focuses it so typing replaces it. showNameDialog registered that
 * field under dirButtonId, so it is looked up by that id. Other event codes are ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class NameFieldInitializer implements DialogDismissListener {
    private final BookmarkDialogHelper owner;
    private final String text;

    NameFieldInitializer(BookmarkDialogHelper owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int event) {
        switch (event) {
            case 9507092:
                EditText field = (EditText) dialog.findViewById(this.owner.dirButtonId);
                field.setSingleLine();
                field.setText(this.text);
                field.selectAll();
                field.requestFocus();
                dialog.scheduleRefresh();
                return;
            default:
                return;
        }
    }
}
