/*
 * Runs a search from the keyboard's action key in the panel's input. For action id 3
 * (IME_ACTION_SEARCH) or 0, on a key-down or a call with no event, it trims the input into the
 * panel's query. If that query is not empty, it records it as a recent search, forwards command 2
 * with argument 0 and hides the keyboard.
 */
package com.MelvaLor.novel.views;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.WindowHelper;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NovelSearchPanel panel;

    SearchEditorActionListener(NovelSearchPanel novelSearchPanel) {
        this.panel = novelSearchPanel;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if ((i == 3 || i == 0) && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (this.panel.searchInput != null) {
                this.panel.query = this.panel.searchInput.getText().toString().trim();
                if (!TextUtils.isEmpty(this.panel.query)) {
                    BookshelfManager.getInstance();
                    BookshelfManager.addRecentSearch(this.panel.query);
                    this.panel.forwardCommand(2, 0, this.panel);
                    WindowHelper.hideSoftInput(this.panel.getContext(), this.panel.searchInput);
                }
            }
        }
        return false;
    }
}
