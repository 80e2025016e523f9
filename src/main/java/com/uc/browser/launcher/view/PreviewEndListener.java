package com.uc.browser.launcher.view;

import android.view.animation.Animation;

/**
 * Forgets an ended preview animation, so the final placement runs once none is left.
 */
final class PreviewEndListener implements Animation.AnimationListener
{
    final LaunchAnimator owner;

    PreviewEndListener(LaunchAnimator owner)
    {
        this.owner = owner;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.runningAnimations.remove(animation);
        owner.finishIfIdle();
    }
}
