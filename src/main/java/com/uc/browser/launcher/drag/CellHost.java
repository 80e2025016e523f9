/*
 * Declares what a drag host exposes over cell layouts: setters for the dragged view, current
 * layout and drop-target animator, placing a view in a layout with two int arguments, edit-mode
 * state, and the queries used while dragging.
 */
package com.uc.browser.launcher.drag;

import android.graphics.Rect;
import android.view.View;

import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.LauncherCellAnimator;

public interface CellHost {
    void setBounds(Rect rect);

    void setDragView(View view);

    void setCurrentLayout(CellLayout cellLayout);

    void placeView(CellLayout cellLayout, View view, int i, int i2);

    void setDropTarget(LauncherCellAnimator launcherCellAnimator);

    void setEditMode(boolean z);

    boolean isEditMode();

    boolean acceptsDrop(View view, LauncherCellAnimator launcherCellAnimator);

    int indexOfLayout(CellLayout cellLayout);

    boolean isDragging();

    boolean containsView(View view);

    CellLayout getCurrentLayout();
}
