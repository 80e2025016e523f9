/*
 * Close handler for workspace widgets: reports the widget to the launcher callback with
 * ITEM_REMOVED_ID and null data, and does not remove the view itself.
 */
package com.uc.browser.launcher.view;

final class WorkspaceItemCloseListener implements ContainerListener
{
    final LauncherWorkspace owner;

    WorkspaceItemCloseListener(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    public void onContainerChanged(LauncherWidget liveItem)
    {
        if (owner.launcherCallback == null)
        {
            return;
        }
        if (liveItem == null)
        {
            return;
        }
        owner.launcherCallback.onItemChanged(liveItem, LauncherListener.ITEM_REMOVED_ID, null);
    }
}
