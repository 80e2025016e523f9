/*
 * Fades from 1 to 0 over inputs 0 to 0.35, holds at 0 until input 0.5, then rises back to 1. For
 * example, input 0.1 gives about 0.71, and input 0.4 gives 0.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class PulseInterpolator implements Interpolator {
    final WeatherWidgetAnimator animator;

    PulseInterpolator(WeatherWidgetAnimator weatheranimator) {
        animator = weatheranimator;
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 0.0F && f <= 0.35F) {
            return 1.0F - f / 0.35F;
        }
        if (f >= 0.5F) {
            return (f - 0.5F) / 0.5F;
        } else {
            return 0.0F;
        }
    }
}
