/*
 * Defers an item's reveal animation, passing it the action given at construction.
 */
package com.uc.browser.launcher.view;

final class RunAfterRunnable implements Runnable
{
    final FolderPanel  owner;
    final LauncherCellAnimator    item;
    final Runnable      action;

    RunAfterRunnable(FolderPanel owner, LauncherCellAnimator item, Runnable action)
    {
        this.owner = owner;
        this.item = item;
        this.action = action;
    }

    public void run()
    {
        item.animateReveal(action);
    }
}
