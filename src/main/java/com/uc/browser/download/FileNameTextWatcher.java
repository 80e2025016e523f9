/*
 * Keeps the dialog's file icon in step with the file-name field: each text change reads the
 * field's current text and sets the icon for that name.
 */
package com.uc.browser.download;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.uc.util.FileIconUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;

final class FileNameTextWatcher implements TextWatcher {
    final CreateTaskDialogListener owner;
    final CustomDialog dialog;

    FileNameTextWatcher(CreateTaskDialogListener listener, CustomDialog dlg) {
        owner = listener;
        dialog = dlg;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // owner.owner is the DownloadDialogManager that stores the view ids. The text is read from
        // the field itself rather than from s; both hold the same text, since this watcher is
        // attached to that field.
        EditText nameField = (EditText) dialog.findViewById(owner.owner.dialogStyleId);
        String fileName = nameField.getText().toString();
        ((ImageView) dialog.findViewById(owner.owner.cancelButtonId))
            .setImageDrawable(FileIconUtils.getFileIcon(fileName));
    }
}
