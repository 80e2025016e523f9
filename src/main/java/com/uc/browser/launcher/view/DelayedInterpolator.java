/*
 * Interpolator LaunchAnimator uses for its fade-outs, so a preview stays opaque for most of the
 * animation.
 */
package com.uc.browser.launcher.view;

import android.view.animation.Interpolator;

// Interpolator: stays at 0 until 70%, then rises linearly to 1.
final class DelayedInterpolator implements Interpolator
{
    final LaunchAnimator owner;

    DelayedInterpolator(LaunchAnimator owner)
    {
        this.owner = owner;
    }

    public float getInterpolation(float progress)
    {
        // Example: 0.85 maps to (0.85 - 0.7) / 0.3 = 0.5 and 1.0 maps to 1; with a 300 ms fade the
        // view stays fully opaque for the first 210 ms.
        return progress >= 0F && progress <= 0.7F ? 0.0F : (progress - 0.7F) / (1.0F - 0.7F);
    }
}
