/*
 * Runnable that adds a view to a CellLayout between beginUpdate and endUpdate. It calls the layout
 * listener's onLayoutAdded before endUpdate runs, so the listener sees the item already added
 * while the update is still open.
 */
package com.uc.browser.launcher.view;

import android.view.View;

final class LayoutFinishRunnable implements Runnable {
    final CellLayout layout;
    final View view;

    LayoutFinishRunnable(CellLayout cellLayout, View view2) {
        this.layout = cellLayout;
        this.view = view2;
    }

    @Override
    public final void run() {
        this.layout.beginUpdate();
        this.layout.addItem(this.view);
        if (this.layout.layoutListener != null) {
            CellLayoutListener cellLayoutListener = this.layout.layoutListener;
            CellLayout cellLayout = this.layout;
            View view2 = this.view;
            cellLayoutListener.onLayoutAdded(cellLayout);
        }
        this.layout.endUpdate();
    }
}
