package com.uc.browser.bookmark;

import android.view.View;

/**
 * Toggles the select box and forwards the new state as select all or none; does nothing while the
 * toolbar has no edit callback.
 */
final class SelectBoxClickListener implements View.OnClickListener {
final BookmarkToolbar toolbar;

SelectBoxClickListener(BookmarkToolbar bookMarkToolbar) {
    this.toolbar = bookMarkToolbar;
}

public final void onClick(View view) {
    boolean selected = !view.isSelected();
    this.toolbar.setSelectAll(selected);
    if (this.toolbar.listener != null) {
        this.toolbar.listener.setEditable(selected);
    }
}
}
