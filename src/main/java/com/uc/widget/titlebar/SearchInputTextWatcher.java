/*
 * Keeps the SearchInputBar's cancel label, stored query and delete icon in step with edits to the
 * input.
 */
package com.uc.widget.titlebar;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.TextChangeListener;

/**
 * Switches the cancel button text when the input becomes empty or is cleared,
 * and forwards text changes to the callback.
 */
final class SearchInputTextWatcher implements TextChangeListener {
    final SearchInputBar titleBar;

    SearchInputTextWatcher(SearchInputBar searchBar) {
        titleBar = searchBar;
    }

    @Override
    public final void onTextSet(String text) {
        // Whitespace-only text counts as empty; the enabled flag keeps the label from being reset
        // on every call.
        if (text.trim().equals("") && !titleBar.enabled) {
            titleBar.enabled = true;
            titleBar.cancelButton.setText(ThemeManager.getInstance().getTheme().getString(310));
        }
    }

    @Override
    public final void onCleared() {
        // The flag check makes repeated clears leave the label alone.
        if (titleBar.enabled) {
            titleBar.enabled = false;
            titleBar.cancelButton.setText(ThemeManager.getInstance().getTheme().getString(311));
        }
    }

    @Override
    public final void onTextChanged(CharSequence input) {
        // The listener receives this stored text; suggestions are refreshed only when a listener
        // is set, but the delete icon is updated either way.
        titleBar.currentText = input.toString();
        if (titleBar.searchListener != null) {
            titleBar.refreshSuggestions();
            titleBar.searchListener.onQueryChanged(titleBar.currentText);
        }
        titleBar.updateDeleteIcon(titleBar.currentText);
    }

}
