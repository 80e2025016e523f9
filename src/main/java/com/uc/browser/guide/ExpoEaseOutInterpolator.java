/*
 * Exponential ease-out: t 0 gives 0, t 0.5 gives about 0.970, and t 1 is special-cased to exactly
 * 1.
 */
package com.uc.browser.guide;

import android.view.animation.Interpolator;

final class ExpoEaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        return (float) ((t == 1.0) ? 1.0 : 1.001 * (1.0 - Math.pow(2.0, -10.0f * t)));
    }

}
