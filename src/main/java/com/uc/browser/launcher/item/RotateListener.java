/*
 * Copies each animated value of the spinner, an integer from 0 to 360, into
 * LauncherIconView.rotateAngle and redraws, so onDraw rotates the loading light.
 */
package com.uc.browser.launcher.item;

import android.animation.ValueAnimator;

final class RotateListener implements ValueAnimator.AnimatorUpdateListener
{
    private final LauncherIconView owner;


    RotateListener(LauncherIconView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        owner.rotateAngle = (Integer) animator.getAnimatedValue();
        owner.invalidate();
    }
}
