/*
 * Forwards a BookmarkToolbar button click to the toolbar listener's onSelectAllClick; it does
 * nothing while the toolbar has no listener.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class CommandFourClickListener implements View.OnClickListener {
final BookmarkToolbar toolbar;

CommandFourClickListener(BookmarkToolbar bookMarkToolbar) {
    this.toolbar = bookMarkToolbar;
}

public final void onClick(View view) {
    if (this.toolbar.listener != null) {
        this.toolbar.listener.onSelectAllClick();
    }
}
}
