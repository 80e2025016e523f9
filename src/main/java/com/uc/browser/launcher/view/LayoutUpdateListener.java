package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

/**
 * Refreshes the drag view layout on every animation frame
 */
final class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LauncherCellAnimator owner;

    LayoutUpdateListener(LauncherCellAnimator owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Turns currentRect, moved by animateTo, into the drag view's layout and redraw.
        owner.updateLayout();
    }
}
