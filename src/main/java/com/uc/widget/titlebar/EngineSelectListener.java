/*
 * Stores the engine picked in the shortcut panel as the chosen index for the bar's current
 * category. It then calls the search listener's onEdit, if a listener is set.
 */
package com.uc.widget.titlebar;

import com.uc.widget.panel.shortcut.ShortcutListener;

final class EngineSelectListener implements ShortcutListener {
    final SearchInputBar owner;

    EngineSelectListener(SearchInputBar searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void onItemSelected(int index) {
        this.owner.indexes[this.owner.categoryIndex] = index;
        if (this.owner.searchListener != null) {
            this.owner.searchListener.onEdit();
        }

    }
}
