/*
 * Built by DeferredUpdateRunnable with the drag state it captured, so the item reported later is
 * the one from menu time, even if the workspace's drag state has changed since then.
 */
package com.uc.browser.launcher.view;

final class DeferredRefreshRunnable implements Runnable
{
    final DeferredUpdateRunnable owner;
    final LauncherCellAnimator   item;

    DeferredRefreshRunnable(DeferredUpdateRunnable owner, LauncherCellAnimator item)
    {
        this.owner = owner;
        this.item = item;
    }

    /**
     * Follow-up of fadeInView that reports the item as the drag source.
     */
    public void run()
    {
        LauncherListener launcherCallback = owner.owner.launcherCallback;
        CellLayout cellLayout = item.cellLayout;
        launcherCallback.onDragSourceChanged(item);
    }
}
