/*
 * Fades linearly from 1 at input 0 to 0 at input 0.3, then returns 0 for the rest of the run. For
 * example, input 0.15 gives 0.5.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class EarlyFadeOutInterpolator implements Interpolator {
    final WeatherWidgetAnimator animator;

    EarlyFadeOutInterpolator(WeatherWidgetAnimator weatheranimator) {
        animator = weatheranimator;
    }

    @Override
    public final float getInterpolation(float f) {
        return f <= 0.3F ? 1.0F - f / 0.3F : 0.0F;
    }
}
