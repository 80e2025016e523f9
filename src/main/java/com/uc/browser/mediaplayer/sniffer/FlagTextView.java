/*
 * Plain TextView subclass that getFlagText creates for a row's flag label; only the context goes
 * to super.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.widget.TextView;

final class FlagTextView extends TextView {
    FlagTextView(AbstractVideoSniffingListViewItemView abstractVideoSniffingListViewItemView, Context context) {
        super(context);
    }
}
