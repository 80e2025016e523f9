/*
 * Plain ImageView subclass used as the source icon in VideoSniffingListViewWithSrcItemView rows,
 * built with the given context.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.widget.ImageView;

final class IconImageView extends ImageView {
    IconImageView(VideoSniffingListViewWithSrcItemView videoSniffingListViewWithSrcItemView, Context context) {
        super(context);
    }
}
