package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the breadcrumb bar sideways, keeping its deepest path label in view.
 */
final class NavigationController extends HorizontalScrollView {
    NavigationController(Context context) {
        super(context);
    }

    final void updateScrollPosition() {
        if (getChildCount() > 0) {
            scrollTo(getChildAt(0).getWidth(), 0);
        }
    }
}
