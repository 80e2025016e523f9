package com.uc.widget.titlebar;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Both IME actions that pass the check below submit the query, or close the bar when the text is
 * empty; every action returns true, so all are consumed.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
    final SearchInputBar titleBar;

    EditorActionHandler(SearchInputBar t) {
        titleBar = t;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // Only search (3) and unspecified (0) pass; Enter reports 0.
        if (n != 3 && n != 0) {
            return true;
        }
        String s = titleBar.getSearchText();
        if (!s.equals("")) {
            if (titleBar.searchListener != null) {
                titleBar.searchListener.onSuggestSelect(s, titleBar.getSelectedEngine());
            }
        } else if (titleBar.searchListener != null) {
            titleBar.searchListener.onShow();
        }
        return true;
    }
}
