/*
 * Prepares the rename field when the dialog reports event 9507092. It fills in the old name,
 * focuses the field and selects the part before the extension.
 */
package com.uc.browser.download;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class RenameInputCallback implements DialogDismissListener {
    final DownloadDialogManager owner;
    final String old;

    RenameInputCallback(DownloadDialogManager owner, String old) {
        this.owner = owner;
        this.old = old;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int button) {
        if (9507092 == button) {
            EditText input = (EditText)dialog.findViewById(this.owner.dialogStyleId);
            input.setSingleLine();
            input.setText(this.old);
            input.requestFocus();
            // Preselect the name without its extension.
            int pos = this.old.lastIndexOf('.');
            if (pos > 0) {
                input.setSelection(0, pos);
            } else {
                input.selectAll();
            }
            dialog.scheduleRefresh();
        }
    }
}
