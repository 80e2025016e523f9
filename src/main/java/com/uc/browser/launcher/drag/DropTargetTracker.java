/*
 * Tracks which pull-down menu item a dragged cell is over, keeps that item selected and reports
 * whether the drag overlaps the menu enough to be accepted. setWorkspace must be called before
 * beginDrag, canAccept, setDragBounds or dropItem, because each of them dereferences workspace.
 * dropItem moves the selection from item to item through hoverTarget. endDrag deselects the last
 * item and clears it.
 */
package com.uc.browser.launcher.drag;

import android.graphics.Rect;

import com.uc.browser.launcher.view.DragHandler;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.PullDownMenu;
import com.uc.browser.launcher.view.PullDownMenuItem;

public final class DropTargetTracker implements DragHandler {
    private PullDownMenuItem hoverTarget;
    private PullDownMenu workspace;
    private Rect workspaceRect = new Rect();
    private Rect intersectRect = new Rect();

    public final void setWorkspace(PullDownMenu workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void beginDrag(LauncherCellAnimator dragInfo) {
        PullDownMenuItem item = this.workspace.findItemAt(dragInfo.currentRect);
        if (!(item == null || item.getListener() == null)) {
            item.getListener().onItemSelected(item);
        }
    }

    @Override
    public final void cancelDrag() {
        // Unlike endDrag, this only drops the reference and leaves the item's selected state as it
        // is.
        this.hoverTarget = null;
    }

    @Override
    public final void endDrag() {
        if (this.hoverTarget != null) {
            this.hoverTarget.deselect();
            this.hoverTarget = null;
        }
    }

    @Override
    public final boolean canAccept(LauncherCellAnimator dragInfo) {
        // Rejects a null drag and any model whose type is 1; a drag with no model can still be
        // accepted.
        if (dragInfo != null && (dragInfo.model == null || dragInfo.model.getType() != 1)) {
            this.workspaceRect.set(this.workspace.getLeft(), this.workspace.getTop(), this.workspace.getRight(), this.workspace.getBottom());
            this.intersectRect.set(this.workspaceRect);
            if (this.intersectRect.intersect(dragInfo.currentRect)) {
                int totalHeight = dragInfo.currentRect.height();
                // Accepts when at least 30% of the dragged rect's height lies inside the workspace
                // bounds. For example, a rect 100 px tall that overlaps by 30 px gives 0.3 and is
                // accepted. A zero-height rect gives 0 and is rejected.
                if ((totalHeight != 0 ? ((float) this.intersectRect.height()) / ((float) totalHeight) : 0.0f) >= 0.3f) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setDragBounds(Rect rect) {
        rect.set(0, 0, this.workspace.getWidth(), this.workspace.getHeight());
    }

    @Override
    public final void dropItem(LauncherCellAnimator dragInfo) {
        PullDownMenuItem item;
        if (dragInfo != null) {
            item = this.workspace.findItemAt(dragInfo.currentRect);
            if (item != null) {
                item.select();
                // The previous item is deselected only when it differs from the new one, so
                // hovering the same item again leaves it selected.
                if (!(this.hoverTarget == item || this.hoverTarget == null)) {
                    this.hoverTarget.deselect();
                }
                this.hoverTarget = item;
            }
        }
    }
}
