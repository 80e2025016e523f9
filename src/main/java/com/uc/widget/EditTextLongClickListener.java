package com.uc.widget;

import android.view.View;

final class EditTextLongClickListener implements View.OnLongClickListener {

    final EditText editText;

    EditTextLongClickListener(EditText editText2) {
        editText = editText2;
    }

    @Override
    public final boolean onLongClick(View v) {
        editText.handleLongClick();
        // Returning true consumes the long click, so no other long-click handling follows.
        return true;
    }

}
