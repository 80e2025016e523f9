package com.uc.browser.launcher.view;

import com.uc.framework.animation.ValueAnimator;

final class InvalidateListener implements ValueAnimator.AnimatorUpdateListener
{
    final LauncherWidget owner;

    InvalidateListener(LauncherWidget owner)
    {
        this.owner = owner;
    }

    /**
     * Redraws the owner on every animator frame.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        owner.invalidate();
    }
}
