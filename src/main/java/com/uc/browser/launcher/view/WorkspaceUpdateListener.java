/*
 * Update listener that asks the owning LauncherCellAnimator to apply its alpha on every frame of
 * the animation.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class WorkspaceUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The animator's own value is ignored here; the owner works out the alpha to apply.
        owner.applyAlpha();
    }

    final LauncherCellAnimator owner;

    WorkspaceUpdateListener(LauncherCellAnimator launchercellanimator)
    {
        owner = launchercellanimator;
    }
}
