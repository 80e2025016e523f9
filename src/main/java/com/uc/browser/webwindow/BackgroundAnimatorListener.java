/*
 * Keeps the window's bgAnimating flag in step with its background animation and puts the
 * background drawable on the banner layer or takes it off. When an animation starts or repeats
 * while the background is visible, the drawable is put on. When it ends or is cancelled while the
 * background is hidden, the drawable is removed. A fade-out therefore still shows the drawable
 * until it finishes.
 */
package com.uc.browser.webwindow;

import android.animation.Animator;

final class BackgroundAnimatorListener
    implements Animator.AnimatorListener
{
    BackgroundAnimatorListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void onAnimationStart(final Animator animation)
    {
        this.window.bgAnimating = true;
        if (this.window.bgVisible)
            this.window.getBannerLayer().setBackgroundDrawable(this.window.bgDrawable);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation)
    {
        this.window.bgAnimating = true;
        if (this.window.bgVisible)
            this.window.getBannerLayer().setBackgroundDrawable(this.window.bgDrawable);
    }

    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        this.window.bgAnimating = false;
        if (!this.window.bgVisible)
            this.window.getBannerLayer().setBackgroundDrawable(null);
    }

    @Override
    public final void onAnimationCancel(final Animator animation)
    {
        this.window.bgAnimating = false;
        if (!this.window.bgVisible)
            this.window.getBannerLayer().setBackgroundDrawable(null);
    }

    private final WebWindow window;
}
