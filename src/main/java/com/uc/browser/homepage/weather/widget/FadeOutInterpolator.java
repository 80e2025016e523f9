/*
 * Fades from 1 at input 0 to 0 at input 0.35 and returns 0 for any input outside that range. For
 * example, input 0.175 gives 0.5.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class FadeOutInterpolator implements Interpolator {
    final WeatherWidgetAnimator animator;

    FadeOutInterpolator(WeatherWidgetAnimator weatheranimator) {
        animator = weatheranimator;
    }

    @Override
    public final float getInterpolation(float f) {
        return f >= 0.0F && f <= 0.35F ? 1.0F - f / 0.35F : 0.0F;
    }
}
