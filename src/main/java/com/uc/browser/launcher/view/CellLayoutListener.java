/*
 * Callbacks a CellLayout sends about its items: a view dropped at a cell, an item added, and a
 * finished layout change.
 */
package com.uc.browser.launcher.view;

import android.view.View;

public interface CellLayoutListener {
    void onItemDropped(CellLayout cellLayout, View view, int i, int i2);

    void onLayoutAdded(CellLayout cellLayout);

    void onLayoutChanged(CellLayout cellLayout);
}
