/*
 * Eases out as (t - 1)^5 + 1, fast at first and slow at the end; t = 0.5 gives 0.96875.
 */
package com.uc.widget;

import android.view.animation.Interpolator;

final class OutQuartInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }
}
