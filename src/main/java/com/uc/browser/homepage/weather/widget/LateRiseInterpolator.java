/*
 * Stays at 0 for the first half of the run, then rises linearly to 1 at input 1. For example,
 * input 0.75 gives 0.5.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class LateRiseInterpolator implements Interpolator {
    final WeatherWidgetAnimator animator;

    LateRiseInterpolator(WeatherWidgetAnimator weatheranimator) {
        animator = weatheranimator;
    }

    @Override
    public final float getInterpolation(float f) {
        return f >= 0.5F ? (f - 0.5F) / 0.5F : 0.0F;
    }
}
