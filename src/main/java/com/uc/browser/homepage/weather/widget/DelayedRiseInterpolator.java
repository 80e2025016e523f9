/*
 * Rise with a fixed delay: the output is 0 until input 0.13, then rises linearly to 1 at input 1.
 * For example, input 0.565 gives 0.435 / 0.87 = 0.5.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class DelayedRiseInterpolator implements Interpolator {
    final WeatherWidgetView controller;

    DelayedRiseInterpolator(WeatherWidgetView weatherwidgetview) {
        controller = weatherwidgetview;
    }

    @Override
    public final float getInterpolation(float f) {
        return f >= 0.13F ? (f - 0.13F) / 0.87F : 0.0F;
    }
}
