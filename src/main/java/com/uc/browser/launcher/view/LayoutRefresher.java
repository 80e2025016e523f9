/*
 * Runnable that calls CellLayout.access$1500 only when the orientation from Utilities differs from
 * the layout's displayMode, so an unchanged orientation costs nothing.
 */
package com.uc.browser.launcher.view;

import com.uc.util.Utilities;

final class LayoutRefresher implements Runnable {
    final CellLayout layout;

    LayoutRefresher(CellLayout cellLayout) {
        this.layout = cellLayout;
    }

    @Override
    public final void run() {
        if (Utilities.getOrientation() != this.layout.displayMode) {
            CellLayout.access$1500(this.layout);
        }
    }
}
