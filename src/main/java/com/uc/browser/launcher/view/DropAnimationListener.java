package com.uc.browser.launcher.view;

/**
 * Shared by the move, scale and fade of a drop; once all three have ended, the dragged widget is
 * handed to the action of the drop position.
 */
final class DropAnimationListener implements Runnable
{
    final LauncherWorkspace owner;
    final DropPosition position;
    private int pending = 3;

    DropAnimationListener(LauncherWorkspace owner, DropPosition position)
    {
        this.owner = owner;
        this.position = position;
    }

    public void run()
    {
        pending--;
        if(pending != 0)
            return;
        LauncherCellAnimator dragState = owner.getDragState();
        if(dragState != null && dragState.targetView instanceof LauncherWidget)
            LauncherWorkspace.dispatchWidgetAction(owner, position.action, (LauncherWidget)dragState.targetView);
    }
}
