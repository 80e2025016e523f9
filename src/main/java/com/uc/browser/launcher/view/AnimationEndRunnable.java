/*
 * Finishes a launch animation once LaunchAnimator's animation list is empty: clears the overlays,
 * lets the placer move the item if a placer is set, then restores the icon background.
 */
package com.uc.browser.launcher.view;

final class AnimationEndRunnable implements Runnable
{
    final LaunchAnimator owner;
    AnimationEndRunnable(LaunchAnimator owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if (owner.placer != null)
        {
            owner.container.clearOverlays();
            owner.container.clearDisappearingChildren();
            owner.placer.placeItem(owner.cellLayout, (LauncherWidget)owner.workspaceView, owner.parentView, owner.sourceView, owner.dragInfo);
        }
        owner.workspaceView.showIconBackground();
    }
}
