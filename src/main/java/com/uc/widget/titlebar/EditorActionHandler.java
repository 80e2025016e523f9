package com.uc.widget.titlebar;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Both IME actions that pass the check below submit the query or reset the bar; every action
 * returns true, so all are consumed.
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
            if (titleBar.callback != null) {
                titleBar.callback.onQuerySubmit(s, titleBar.getSelectedEngine());
            }
        } else {
            SearchInputBar.reset(titleBar);
        }
        return true;
    }
}
