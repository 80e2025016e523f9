/*
 * Callbacks from the pager about drag and drop and pages: whether a view may be dropped or
 * dragged, drag start, layouts attached or detached, and pages deleted, moved or selected.
 */
package com.uc.browser.launcher.view;

import android.view.View;

public interface PageChangeListener {
    boolean acceptsDrop(View view, LauncherCellAnimator launcherCellAnimator);

    boolean isDragTarget(View view);

    void onDragStarted(LauncherCellAnimator launcherCellAnimator);

    void onLayoutAttached(CellLayout cellLayout);

    void onLayoutDetached(CellLayout cellLayout);

    void onPageDeleted(int i);

    void onPageMoved(int i, int i2);

    void onPageSelected(int i);

    void onViewDropped(View view, int i, int i2, int i3);
}
