/*
 * Click listener that, when the owner has a callback, passes the owner's folderKey to
 * removeBookmark; otherwise the click does nothing.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final EmptyBookmarkView owner;

    EmptyClickListener(EmptyBookmarkView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.callback != null) {
            this.owner.callback.removeBookmark(this.owner.folderKey);
        }
    }
}
