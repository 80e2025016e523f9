package com.uc.widget;

import android.view.View;

/**
 * Switches the tab widget to the tab whose title was clicked.
 */
final class TabClickListener implements View.OnClickListener {

    final TabWidget tabWidget;
    final int index;

    TabClickListener(TabWidget widget, int tabIndex) {
        tabWidget = widget;
        index = tabIndex;
    }

    @Override
    public final void onClick(View v) {
        tabWidget.onTabClicked(index);
    }

}
