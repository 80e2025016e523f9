/*
 * CellBinder whose onResult has the ReorderHandler place the bound view into the bound layout with
 * the bound animator.
 */
package com.uc.browser.launcher.drag;

import com.uc.util.DelayedTask;

final class PlaceViewCallback extends CellBinder {
    final ReorderHandler handler;

    PlaceViewCallback(ReorderHandler reorderHandler) {
        super(reorderHandler);
        this.handler = reorderHandler;
    }

    @Override
    public final void onResult(DelayedTask item) {
        this.handler.placeView(this.cellLayout, this.view, this.cellInfo);
    }
}
