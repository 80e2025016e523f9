/*
 * Update listener that asks the owning LauncherCellAnimator to apply its alpha on every frame of
 * the animation.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class WorkspaceRefreshListener
    implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animated value is not passed on; applyAlpha reads the state it needs from the owner.
        owner.applyAlpha();
    }

    final LauncherCellAnimator owner;

    WorkspaceRefreshListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
