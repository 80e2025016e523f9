/*
 * Long-click handler that rebinds the item view to its own current item and returns true to
 * consume the long click.
 */
package com.uc.browser.download;

import android.view.View;

final class LongClickNotifier implements View.OnLongClickListener {
    final DownloadItemView owner;

    LongClickNotifier(DownloadItemView lv) {
        owner = lv;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.bindItem(owner.item);
        return true;
    }
}
