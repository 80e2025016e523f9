/*
 * Applies each fade frame by combining the animated alpha with the red, green and blue captured
 * when the fade started.
 */
package com.uc.browser.comments;

import android.graphics.Color;

import android.animation.ValueAnimator;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final BackgroundFadeRunnable owner;

	final int red;
	final int green;
	final int blue;

    ColorUpdateListener(BackgroundFadeRunnable o, int r, int g, int b) {
        owner = o;
        red = r;
        green = g;
        blue = b;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        int alpha = ((Integer) valueanimator.getAnimatedValue()).intValue();
        // For example, alpha 64 with red, green and blue all 0 gives 0x40000000.
        int color = Color.argb(alpha, red, green, blue);
        // Frames that arrive after the popup was destroyed or detached are dropped.
        if (owner.owner.popupContainer != null && owner.owner.popupContainer.getParent() != null) {
            owner.owner.popupContainer.setBackgroundColor(color);
        }
    }
}
