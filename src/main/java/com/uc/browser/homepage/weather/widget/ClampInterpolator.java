/*
 * Remaps animation progress so the output climbs linearly to 1 over the first 40% and then stays
 * at 1. For example, 0.2 gives 0.5 and 0.7 gives 1.
 */
package com.uc.browser.homepage.weather.widget;

import android.view.animation.Interpolator;

final class ClampInterpolator implements Interpolator {
    final CrossfadeBitmapObject owner;
    final float threshold = 0.4F;

    ClampInterpolator(CrossfadeBitmapObject owner) {
        this.owner = owner;
    }

    @Override
    public final float getInterpolation(float t) {
        if (t < threshold && threshold != 0.0F) {
            return t / threshold;
        } else {
            return 1.0F;
        }
    }
}
