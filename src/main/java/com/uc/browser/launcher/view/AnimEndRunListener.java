/*
 * Animator listener that, when an animation ends, calls LauncherCellAnimator.completeAnimation on
 * its owner, removes the animator from the owner's list, and then runs an optional callback.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class AnimEndRunListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        LauncherCellAnimator.completeAnimation(owner);
        owner.animators.remove(animator);
        // The callback runs after the owner's bookkeeping; a null callback is skipped.
        if(callback != null)
            callback.run();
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

    AnimEndRunListener(LauncherCellAnimator launchercellanimator, Runnable runnable)
    {
        owner = launchercellanimator;
        callback = runnable;
    }
}
