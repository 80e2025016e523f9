/*
 * Derives the file name from the address field. After each change, it reads the whole address and
 * overwrites the file-name field with the name CommonUtils extracts from it.
 */
package com.uc.browser.download;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.util.CommonUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;

final class UrlTextWatcher implements TextWatcher {
    final CreateTaskDialogListener owner;
    final CustomDialog dialog;

    UrlTextWatcher(CreateTaskDialogListener listener, CustomDialog dlg) {
        owner = listener;
        dialog = dlg;
    }

    @Override
    public final void afterTextChanged(Editable e) {
        // Writing the name field also fires its FileNameTextWatcher, which updates the file icon
        // to match the new name.
        String url = ((EditText) dialog.findViewById(owner.owner.confirmButtonId)).getText().toString();
        ((EditText) dialog.findViewById(owner.owner.dialogStyleId)).setText(CommonUtils.getFileNameFromUrl(url));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
