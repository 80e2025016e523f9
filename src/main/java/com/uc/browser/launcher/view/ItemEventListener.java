/*
 * Pull-down menu listener that acts at once, unlike DeferredUpdateRunnable, which waits 160 ms. A
 * selection is ignored when there is no drag state or when the drag state's view is not a
 * LauncherWidget.
 */
package com.uc.browser.launcher.view;

final class ItemEventListener implements PullDownMenuListener
{
    final LauncherWorkspace owner;

    ItemEventListener(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    /**
     * Hands the selection, with the dragged widget, to the workspace.s static handler.
     */
    public void onItemSelected(PullDownMenuItem pullDownMenuItem)
    {
        LauncherCellAnimator dragState = owner.getDragState();
        if (dragState != null && dragState.targetView instanceof LauncherWidget)
            LauncherWorkspace.dispatchWidgetAction(owner, pullDownMenuItem.getItemId(), (LauncherWidget)dragState.targetView);
    }
}
