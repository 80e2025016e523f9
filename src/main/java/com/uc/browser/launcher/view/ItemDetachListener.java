/*
 * Animator listener that, once an animation ends, removes the animator from the owner's list and
 * takes the given drag preview view off the owner's overlay container.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class ItemDetachListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The preview is removed at the end of the animation, so it stays visible for the whole
        // animation, and a cancelled animation removes it as well.
        owner.animators.remove(animator);
        owner.container.removeOverlayView(item);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }

    final LauncherCellAnimator owner;
    final DragPreviewView item;

    ItemDetachListener(LauncherCellAnimator launchercellanimator, DragPreviewView dragpreviewview)
    {
        owner = launchercellanimator;
        item = dragpreviewview;
    }
}
