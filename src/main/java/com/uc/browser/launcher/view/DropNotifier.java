/*
 * Runnable that reports a drop of view at cell (targetX, targetY) to the layout's listener when
 * run, so the report can be posted. If the listener is null at run time, nothing happens.
 */
package com.uc.browser.launcher.view;

import android.view.View;

final class DropNotifier implements Runnable {
    final CellLayout layout;
    final View view;
    final int targetX;
    final int targetY;

    DropNotifier(CellLayout cellLayout, View view2, int i, int i2) {
        this.layout = cellLayout;
        this.view = view2;
        this.targetX = i;
        this.targetY = i2;
    }

    @Override
    public final void run() {
        if (this.layout.layoutListener != null) {
            this.layout.layoutListener.onItemDropped(this.layout, this.view, this.targetX, this.targetY);
        }
    }
}
