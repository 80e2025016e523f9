/*
 * ItemPlacer that finishes a drop onto a folder, called from AnimationEndRunnable. It puts the
 * folder view into the cell layout in place of the target if the folder is not attached yet. It
 * then reports the drop to the dragged item's own layout, clears the workspace's drag state and
 * ends the drag.
 */
package com.uc.browser.launcher.view;

import com.uc.browser.launcher.item.FolderWidgetView;

final class DefaultItemPlacer implements ItemPlacer
{
    final LauncherWorkspace owner;

    DefaultItemPlacer(LauncherWorkspace workspace)
    {
        owner = workspace;
    }

    public void placeItem(CellLayout cellLayout, LauncherWidget targetView, LauncherWidget sourceView, FolderWidgetView folderView, LauncherCellAnimator item)
    {
        // Any missing argument skips the whole placement, so the drag state stays set and
        // dispatchDragEnd is not called.
        if (cellLayout == null || sourceView == null || item == null || targetView == null || folderView == null)
        {
            return;
        }
        owner.suspendLayout();
        CellLayout.LayoutParams p = (CellLayout.LayoutParams)folderView.getLayoutParams();
        // A newly made folder has no parent yet: it is added with its own layout params, which
        // DragListener copied from the target, and the target widget is removed.
        if (folderView.getParent() == null)
        {
            folderView.refreshIcons();
            cellLayout.addItem(folderView, p, true);
            cellLayout.removeItem(targetView);
        }
        folderView.invalidate();
        // Reports the drop to the layout the item was dragged from; the first flag is the inverse
        // of item.active.
        if (item.active)
        {
            item.cellLayout.onItemDropped(sourceView, false, false);
        }
        else
        {
            item.cellLayout.onItemDropped(sourceView, true, false);
        }
        // Shows the target's close button again; DragListener.acceptsDrop hid it when the drop was
        // accepted.
        targetView.showCloseButton();
        owner.setDragState((LauncherCellAnimator)null);
        // 0 is View.VISIBLE, so the dragged view shows again.
        sourceView.setVisibility(0);
        owner.dispatchDragEnd();
    }
}
