package com.uc.browser.launcher.view;

import android.view.animation.Interpolator;

// Interpolator for the folder panel's open and close: fast start, easing out at the end.
final class PanelInterpolator implements Interpolator
{
    /**
     * Example: progress 0.5 gives 1 - 0.5^3 = 0.875.
     */
    public float getInterpolation(float progress)
    {
        float rest = 1.0F - progress;
        return 1.0F - rest * rest * rest;
    }
}
