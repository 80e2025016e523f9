/*
 * Clears the owner's spinning flag when its animator ends, which on Android also follows a cancel,
 * so RotatingObject.draw stops rotating. Start, repeat and cancel need no action.
 */
package com.uc.browser.homepage.weather.widget;

import android.animation.Animator;

final class RotationEndListener implements Animator.AnimatorListener {
    final RotatingObject owner;

    RotationEndListener(RotatingObject owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.spinning = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
