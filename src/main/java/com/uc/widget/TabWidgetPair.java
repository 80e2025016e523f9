/*
 * Holds a TabWidget with two views; the views are package-visible and not final, so code in this
 * package can replace them.
 */
package com.uc.widget;

import android.view.View;

public final class TabWidgetPair {
    final TabWidget tabWidget;

    View firstView;

    View secondView;

    public TabWidgetPair(TabWidget tabWidget, View first, View second) {
        this.tabWidget = tabWidget;
        this.firstView = first;
        this.secondView = second;
    }
}
