/*
 * Runs a pull-down menu choice against the workspace's current drag item. It schedules
 * DeferredOpenRunnable to dispatch the action 160 ms later, then may relayout and fade the item
 * view back in. Finally it clears the overlays and hides and disables the menu.
 */
package com.uc.browser.launcher.view;

final class DeferredUpdateRunnable implements Runnable
{
    final LauncherWorkspace         owner;
    final PullDownMenuItem itemz;

    DeferredUpdateRunnable(LauncherWorkspace owner, PullDownMenuItem itemz)
    {
        this.owner = owner;
        this.itemz = itemz;
    }

    public void run()
    {
        // Nothing to do without a drag state or while it is animating
        if (owner.dragState == null || owner.dragState.isAnimating())
            return;
        // Captured now so both follow-up runnables act on this item, even if owner.dragState
        // changes before they run.
        LauncherCellAnimator itemState = owner.dragState;
        // Run the menu action after a short delay
        owner.postDelayed(new DeferredOpenRunnable(this, itemState), 160L);
        owner.launcherCallback.onWorkspaceHidden();
        if (itemState.active)
            LauncherWorkspace.relayoutView(itemState.cellLayout, itemState.targetView);
        // An inactive item always fades in; an active one fades in only while a drag is in
        // progress or when its layout is the current page.
        if (!itemState.active || owner.launcherCallback.isDragging() || itemState.cellLayout == owner.getCurrentPage())
            LauncherWorkspace.fadeInView(owner, itemState.targetView, new DeferredRefreshRunnable(this, itemState));
        owner.overlayView.clearOverlays();
        owner.hidePulldownMenu();
        owner.disableMenu();
    }
}
