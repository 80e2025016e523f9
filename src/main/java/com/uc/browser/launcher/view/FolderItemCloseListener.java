/*
 * Close handler for a widget inside a FolderPanel: reports the widget's model to the panel's
 * callback as removed, then takes the widget out of the panel.
 */
package com.uc.browser.launcher.view;

import com.uc.browser.launcher.model.WidgetInfo;

final class FolderItemCloseListener implements ContainerListener
{
    final FolderPanel owner;

    FolderItemCloseListener(FolderPanel owner)
    {
        this.owner = owner;
    }

    public void onContainerChanged(LauncherWidget view)
    {
        if (owner.callback == null)
        {
            return;
        }
        if (view == null)
        {
            return;
        }
        WidgetInfo folderInfo = view.getModel();
        if (folderInfo != null)
        {
            owner.callback.onItemRemoved(folderInfo);
        }
        // Removal is skipped when the panel holds exactly two cells, though the callback has still
        // been told.
        if (owner.getCellCount() != 2)
        {
            owner.removeCellItem(view);
        }
    }
}
