/*
 * Animator listener that, at the end of an animation, calls
 * LauncherCellAnimator.resetAnimationState on its owner and removes the finished animator from the
 * owner's animators list, with no callback.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class AnimEndCleanupListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // Cancelled animations also reach this method, because Animator.cancel reports
        // onAnimationEnd.
        LauncherCellAnimator.resetAnimationState(owner);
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

    AnimEndCleanupListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
