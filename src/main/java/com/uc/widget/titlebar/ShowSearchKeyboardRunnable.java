package com.uc.widget.titlebar;

import android.view.inputmethod.InputMethodManager;

/**
 * Posted from setCloseMode.
 */
final class ShowSearchKeyboardRunnable implements Runnable {
    final SearchInputBar duide;

    ShowSearchKeyboardRunnable(SearchInputBar Duide) {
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
