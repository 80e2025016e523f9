/*
 * Fades the window's background: on each frame of the window's own background animator, it sets
 * the background drawable's alpha to the animated integer and redraws the window.
 */
package com.uc.browser.webwindow;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    AlphaUpdateListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator)
    {
        // Frames from any other animator are ignored, so sharing this listener cannot move the
        // background alpha.
        if (animator != null && animator == this.window.bgAnimator)
        {
            final int value = ((Integer) animator.getAnimatedValue()).intValue();
            this.window.bgDrawable.setAlpha(value);
            this.window.invalidate();
        }
    }

    private final WebWindow window;
}
