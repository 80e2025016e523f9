/*
 * Paints the panel host's dim view on each frame of a value animator, using the animator's current
 * integer value as alpha over fixed red, green and blue channels.
 */
package com.uc.browser.share;

import android.graphics.Color;

import android.animation.ValueAnimator;

final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int red;
    final int green;
    final int blue;
    final SharePanel panel;

    BackgroundColorUpdateListener(SharePanel panel, int red, int green, int blue) {
        this.panel = panel;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: value 128 with channels 0, 0, 0 gives half-transparent black; the animator must
        // yield Integer values for this cast.
        int color = Color.argb(((Integer) valueAnimator.getAnimatedValue()).intValue(), this.red, this.green, this.blue);
        if (this.panel.host.dimView.getParent() != null) {
            this.panel.host.dimView.setBackgroundColor(color);
        }
    }
}
