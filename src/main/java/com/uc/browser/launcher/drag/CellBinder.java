/*
 * A ResultCallback that holds a layout, a view and an animator set through bind. The base onResult
 * does nothing; PlaceViewCallback and ShiftViewCallback override it to act on the bound values, so
 * bind must run before the result arrives.
 */
package com.uc.browser.launcher.drag;

import android.view.View;

import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

class CellBinder implements ResultCallback {
    final ReorderHandler owner;
    CellLayout cellLayout;
    View view;
    LauncherCellAnimator cellInfo;

    CellBinder(ReorderHandler reorderHandler) {
        this.owner = reorderHandler;
    }

    public final void bind(CellLayout layout, View v, LauncherCellAnimator animator) {
        this.cellLayout = layout;
        this.view = v;
        this.cellInfo = animator;
    }

    @Override
    public void onResult(DelayedTask item) {
    }
}
