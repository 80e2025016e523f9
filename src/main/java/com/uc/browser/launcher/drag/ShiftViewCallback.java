/*
 * CellBinder whose onResult passes only the bound view to ReorderHandler.setShiftedView; the bound
 * layout and animator go unused.
 */
package com.uc.browser.launcher.drag;

import com.uc.util.DelayedTask;

final class ShiftViewCallback extends CellBinder {
    final ReorderHandler handler;

    ShiftViewCallback(ReorderHandler reorderHandler) {
        super(reorderHandler);
        this.handler = reorderHandler;
    }

    @Override
    public final void onResult(DelayedTask item) {
        this.handler.setShiftedView(this.view);
    }
}
