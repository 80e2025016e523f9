/*
 * Forwards a click to the owning item view's updateItem with its current item.
 */
package com.uc.browser.download;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final DownloadItemView owner;

    ItemClickListener(DownloadItemView div) {
        owner = div;
    }

    @Override
    public final void onClick(View view) {
        owner.updateItem(owner.item);
    }
}
