/*
 * Fades the popup container's background in, from transparent to the theme's comments colour, over
 * 200 ms; ColorUpdateListener applies each frame and ColorAnimatorListener sets the exact colour
 * at the end.
 */
package com.uc.browser.comments;

import android.graphics.Color;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import android.animation.ValueAnimator;

/// a background fade runnable
final class BackgroundFadeRunnable implements Runnable {
	final NewsCommentsPopup owner;

    BackgroundFadeRunnable(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final void run() {
        ThemeManager.getInstance().getResourceProvider();
        int color = ResourceProvider.getColor("news_comments_color");
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Only alpha is animated, from 0 up to the colour's own alpha, while red, green and blue
        // stay fixed, so a colour with alpha 128 animates from 0 to 128.
        ValueAnimator animator = ValueAnimator.ofInt(new int[] {
            0, alpha
        });
        animator.setDuration(200L);
        animator.addUpdateListener(new ColorUpdateListener(this, red, green, blue));
        animator.addListener(new ColorAnimatorListener(this, color));
        animator.start();
    }
}
