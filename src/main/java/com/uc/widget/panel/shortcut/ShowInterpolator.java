package com.uc.widget.panel.shortcut;

import android.view.animation.Interpolator;

/**
 * Ease-out curve of the panel's slide-in: fast at first, settling at the end.
 */
final class ShowInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t + 1.0f;
    }
}
