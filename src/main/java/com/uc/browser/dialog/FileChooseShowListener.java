/*
 * Fills the file-choose dialog's name field and directory button from the stored defaults, for one
 * event id only.
 */
package com.uc.browser.dialog;

import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class FileChooseShowListener implements DialogDismissListener {
    final FileChooseDialog dialog;

    FileChooseShowListener(FileChooseDialog fileChooseDialog) {
        this.dialog = fileChooseDialog;
    }

    @Override
    public final void onDialogEvent(CustomDialog customDialog, int i) {
        // Every other event id is ignored.
        if (i != 9507092) {
            return;
        }
        EditText editText = (EditText) customDialog.findViewById(this.dialog.editId);
        editText.setText(this.dialog.fileName);
        editText.setSingleLine();
        Utilities.makeClickOnly(this.dialog.context, editText, false);
        Button button = (Button) customDialog.findViewById(this.dialog.buttonId);
        button.setSingleLine();
        // This text is what FileChooseButtonListener later reads back as the directory.
        button.setText(this.dialog.directory);
    }
}
