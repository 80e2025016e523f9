/*
 * Runs from the search input's message queue after onResults code 81: it focuses the input, then
 * asks the input method to show the keyboard.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {

    ShowKeyboardTask(NovelSearchPanel panel) {
        searchPanel = panel;
    }
    
    @Override
    public void run() {
        // Focus comes first because the input method shows the keyboard for the view that has
        // focus.
        searchPanel.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchPanel.searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(searchPanel.searchInput, 0);
    }
    
    final NovelSearchPanel searchPanel;
}
