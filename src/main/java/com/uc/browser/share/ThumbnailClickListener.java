/*
 * Toggles the selection of the tile it was built for, going through setThumbnailSelected so the
 * check icon updates as well.
 */
package com.uc.browser.share;

import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {
    final ShareThumbnailView thumbnailView;
    ThumbnailClickListener(ShareThumbnailView view) {
        thumbnailView = view;
    }

    @Override
    public void onClick(View v) {
        thumbnailView.setThumbnailSelected(!thumbnailView.selected);
    }
}
