/*
 * On each animation frame, copies the animator's integer value (0 to 360, from startRotation())
 * into the owner's angle, then calls the owner's callback if one is set. Values that are not
 * integers are ignored.
 */
package com.uc.browser.homepage.weather.widget;

import android.animation.ValueAnimator;

final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RotatingObject owner;

    RotationUpdateListener(RotatingObject owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (animator != null) {
            Object value = animator.getAnimatedValue();
            if (value instanceof Integer) {
                owner.angle = (Integer) value;
                if (owner.callback != null) {
                    owner.callback.onTick();
                }
            }
        }
    }
}
