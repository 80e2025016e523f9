/*
 * Delayed step posted by DeferredUpdateRunnable: if the captured item's view is a LauncherWidget,
 * it passes the menu item's id and that widget to LauncherWorkspace.dispatchWidgetAction; any
 * other view is ignored.
 */
package com.uc.browser.launcher.view;

final class DeferredOpenRunnable implements Runnable
{
    final DeferredUpdateRunnable owner;
    final LauncherCellAnimator   item;

    DeferredOpenRunnable(DeferredUpdateRunnable owner, LauncherCellAnimator item)
    {
        this.owner = owner;
        this.item = item;
    }

    public void run()
    {
        if (!(item.targetView instanceof LauncherWidget))
            return;
        LauncherWidget target = (LauncherWidget)item.targetView;
        LauncherWorkspace.dispatchWidgetAction(owner.owner, owner.itemz.getItemId(), target);
    }
}
