/*
 * Runnable that uses the EditText's context to ask the system to show the input method picker, and
 * does nothing if no InputMethodManager is returned.
 */
package com.uc.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowInputPickerTask implements Runnable {

    final EditText editText;

    ShowInputPickerTask(EditText editText2) {
        editText = editText2;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        }
    }

}
