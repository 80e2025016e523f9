/*
 * Callbacks for a drag participant: an acceptance check, begin, drop, cancel and end notices, and
 * the bounds of the drag area.
 */
package com.uc.browser.launcher.view;

import android.graphics.Rect;

public interface DragHandler
{
    boolean canAccept(LauncherCellAnimator view);
    void beginDrag(LauncherCellAnimator view);
    void dropItem(LauncherCellAnimator view);
    void setDragBounds(Rect rect);
    void cancelDrag();
    void endDrag();
}
