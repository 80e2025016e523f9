/*
 * Forwards a BookmarkToolbar button click to the toolbar listener's onDeleteClick; it does nothing
 * while the toolbar has no listener.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class CommandOneClickListener implements View.OnClickListener {
final BookmarkToolbar toolbar;

CommandOneClickListener(BookmarkToolbar bookMarkToolbar) {
    this.toolbar = bookMarkToolbar;
}

public final void onClick(View view) {
    if (this.toolbar.listener != null) {
        this.toolbar.listener.onDeleteClick();
    }
}
}
