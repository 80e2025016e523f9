/*
 * Animator listener that, at the end of an animation, drops the animator from the owner's list and
 * posts an ItemRemoveRunnable to the overlay container. That runnable removes the preview and runs
 * the callback.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class ItemRemovePostListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        owner.animators.remove(animator);
        // Removal and the callback are deferred to a later turn of the container's message queue
        // instead of running inside the end callback.
        owner.container.post(new ItemRemoveRunnable(this));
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
    final Runnable callback;
    final DragPreviewView item;

    ItemRemovePostListener(LauncherCellAnimator launchercellanimator, DragPreviewView dragpreviewview, Runnable runnable)
    {
        owner = launchercellanimator;
        item = dragpreviewview;
        callback = runnable;
    }
}
