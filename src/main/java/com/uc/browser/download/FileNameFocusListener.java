/*
 * Makes the initially unfocusable file-name field editable on its first click and preselects the
 * name before the extension.
 */
package com.uc.browser.download;

import android.view.View;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;

final class FileNameFocusListener implements View.OnClickListener {
    final CreateTaskDialogListener owner;
    final CustomDialog dialog;

    FileNameFocusListener(CreateTaskDialogListener listener, CustomDialog dlg) {
        owner = listener;
        dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        // Once touch focus has been enabled, later clicks return here and leave the selection
        // alone.
        if (view.isFocusableInTouchMode())
            return;
        view.setFocusableInTouchMode(true);
        EditText editText = (EditText) view;
        String text = editText.getText().toString();
        int dotIdx = text.lastIndexOf('.');
        // Selects up to the last dot, so "report.pdf" selects "report". With no dot, or a dot only
        // at index 0 as in ".bashrc", the whole text is selected.
        if (dotIdx > 0)
            editText.setSelection(0, dotIdx);
        else
            editText.selectAll();
        dialog.scheduleRefresh();
    }
}
