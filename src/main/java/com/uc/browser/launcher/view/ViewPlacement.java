/*
 * Records a pending move of a view to cell (targetX, targetY) in a CellLayout.
 * LayoutAnimationListener removes it from the layout's placements when the move ends.
 */
package com.uc.browser.launcher.view;

import android.view.View;

public final class ViewPlacement {
    final CellLayout layout;
    View view;
    int targetX;
    int targetY;

    public ViewPlacement(CellLayout cellLayout, View view2, int i, int i2) {
        this.layout = cellLayout;
        this.view = view2;
        this.targetX = i;
        this.targetY = i2;
    }
}
