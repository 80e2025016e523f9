/*
 * Animator listener for the end of an animation: it lays out the owner again and drops the
 * animator from its list. It then runs the optional completion callback and lets the overlay
 * container take touches again and redraw.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class AnimEndRefreshListener
    implements Animator.AnimatorListener
{

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        owner.updateLayout();
        owner.animators.remove(animator);
        if(completeCallback != null)
            completeCallback.run();
        // Touches are unblocked only after the callback has run, so the callback still acts while
        // input is blocked.
        container.unblockTouches();
        container.invalidate();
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
    final Runnable completeCallback;
    final OverlayContainer container;

    AnimEndRefreshListener(LauncherCellAnimator launchercellanimator, Runnable runnable, OverlayContainer overlaycontainer)
    {
        owner = launchercellanimator;
        completeCallback = runnable;
        container = overlaycontainer;
    }
}
