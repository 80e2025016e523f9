/*
 * Toggles the soft keyboard through the input method service. Flags 0 and 1 mean no show flags and
 * HIDE_IMPLICIT_ONLY, so a hidden keyboard opens.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final LongTextDialog dialog;
    final Context context;

    ShowKeyboardRunnable(LongTextDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void run() {
        ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(0, 1);
    }
}
