/*
 * FrameLayout params that carry a column and row. The full constructor takes column, row, width
 * and height in that order, and the empty one wraps content with both at 0.
 */
package com.uc.browser.launcher.view;

import android.widget.FrameLayout;

public final class CellPositionParams extends FrameLayout.LayoutParams {
    public int column;
    public int row;

    public CellPositionParams(int i, int i2, int i3, int i4) {
        super(i3, i4);
        this.column = i;
        this.row = i2;
    }

    public CellPositionParams() {
        super(-2, -2);
    }
}
