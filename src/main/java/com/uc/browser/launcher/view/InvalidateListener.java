/*
 * Invalidates the given widget on every ValueAnimator frame, so whatever the widget draws from the
 * animated value is redrawn as it changes.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class InvalidateListener implements ValueAnimator.AnimatorUpdateListener
{
    final LauncherWidget owner;

    InvalidateListener(LauncherWidget owner)
    {
        this.owner = owner;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        owner.invalidate();
    }
}
