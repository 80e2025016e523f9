package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Vertical scroller holding the panel's cell grid.
 */
final class AddonScrollView extends ScrollView {
    AddonScrollView(Context context) {
        super(context);
    }
}
