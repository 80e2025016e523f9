/*
 * Update listener that makes the owning LauncherCellAnimator lay out again on every animation
 * frame.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class ExpandFrameListener
    implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animated value is ignored; the owner reads its state itself.
        owner.updateLayout();
    }

    final LauncherCellAnimator owner;

    ExpandFrameListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
