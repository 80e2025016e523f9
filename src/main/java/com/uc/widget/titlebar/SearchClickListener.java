/*
 * Handles the cancel button. When the trimmed text is non-empty, it submits that text with the
 * selected engine through onSuggestSelect. When the text is empty, it calls onShow. With no
 * listener set, nothing happens.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchInputBar owner;

    SearchClickListener(SearchInputBar searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void onClick(View v) {
        String text = this.owner.getSearchText();
        if (!text.equals("")) {
            if (this.owner.searchListener != null) {
                this.owner.searchListener.onSuggestSelect(text, this.owner.getSelectedEngine());
            }
        } else if (this.owner.searchListener != null) {
            this.owner.searchListener.onShow();
        }
    }
}
