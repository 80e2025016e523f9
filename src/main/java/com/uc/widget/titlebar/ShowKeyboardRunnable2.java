package com.uc.widget.titlebar;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted from setCloseMode.
 */
final class ShowKeyboardRunnable2 implements Runnable {
    final SearchInputBar duide;

    ShowKeyboardRunnable2(SearchInputBar Duide) {
        this.duide = Duide;
    }

    @Override
    public final void run() {
        // Focus comes first so the keyboard attaches to the edit text.
        this.duide.editText.getEditText().requestFocus();
        InputMethodManager m = (InputMethodManager) this.duide.getContext().getSystemService("input_method");
        m.toggleSoftInput(0, 2);
    }
}
