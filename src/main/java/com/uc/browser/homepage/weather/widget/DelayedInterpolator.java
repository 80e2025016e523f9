/*
 * Interpolator that stays at 0 until the input reaches delay, then rises linearly to 1 at input 1.
 * A delay outside [0, 1) returns the input unchanged.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class DelayedInterpolator implements Interpolator {
    final WeatherWidgetAnimator animator;
    final float delay;

    DelayedInterpolator(WeatherWidgetAnimator weatheranimator, float delayValue) {
        animator = weatheranimator;
        delay = delayValue;
    }

    @Override
    public final float getInterpolation(float f) {
        if (delay >= 0.0F && delay < 1.0F) {
            // Example: with delay 0.5, input 0.75 gives 0.25 / 0.5 = 0.5.
            return f >= delay ? (f - delay) / (1.0F - delay) : 0.0F;
        }
        return f;
    }
}
