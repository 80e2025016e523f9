package com.uc.browser.guide;

import android.view.animation.Interpolator;

/**
 * Implementation of an <code>Interpolator</code> that overshoots the end value
 * and then settles back.
 */
final class EaseOutBackInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        // With s = t - 1, this gives 0 at t 0 and 1 at t 1, and rises slightly above 1 just before
        // the end.
        t = (float) (t - 1.0);
        return t * t * (2.70158f * t + 1.70158f) + 1.0f;
    }

}
