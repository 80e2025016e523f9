/*
 * Animator listener that, at the end of an animation, calls LauncherCellAnimator.finishAnimation
 * on its owner and then removes the finished animator from the owner's list.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class PostAnimEndListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The owner's finishing step runs before the animator is removed from its list, and it
        // runs for cancelled animations too.
        LauncherCellAnimator.finishAnimation(owner);
        owner.animators.remove(animator);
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

    PostAnimEndListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
