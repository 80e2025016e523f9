/*
 * Runnable that toggles the soft keyboard through the EditText's InputMethodManager with no show
 * flags and HIDE_NOT_ALWAYS, so the toggle does not hide a keyboard that was force-shown.
 */
package com.uc.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ToggleInputTask implements Runnable {

    final EditText editText;

    ToggleInputTask(EditText editText2) {
        editText = editText2;
    }

    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
