/*
 * Update listener that makes the owning LauncherCellAnimator lay out again on every animation
 * frame.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class ExpandUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animated value is not read here; updateLayout takes what it needs from the owner.
        owner.updateLayout();
    }

    final LauncherCellAnimator owner;

    ExpandUpdateListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
