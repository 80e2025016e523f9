/*
 * Gives the bar's inner edit text focus, then asks the input method manager to toggle the soft
 * keyboard. setCloseMode posts this rather than calling it directly.
 */
package com.uc.widget.titlebar;

import android.view.inputmethod.InputMethodManager;

final class ShowSearchKeyboardRunnable implements Runnable {
    final SearchInputBar searchBar;

    ShowSearchKeyboardRunnable(SearchInputBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void run() {
        this.searchBar.editText.getEditText().requestFocus();
        ((InputMethodManager) this.searchBar.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
