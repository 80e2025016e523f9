package com.uc.widget.dialog;

import android.view.View;
import android.view.WindowManager;

import com.uc.widget.EditText;

/**
 * Focus listener of the edit box beside an image: while it has focus the dialog window keeps the soft keyboard up.
 */
final class ImageEditFocusListener implements View.OnFocusChangeListener {
    final CustomDialog dialog;
    final EditText editText;

    ImageEditFocusListener(CustomDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
