package com.uc.browser.share;

import android.animation.ValueAnimator;
import android.graphics.Color;

/**
 * Fades the platform window's dim layer between two black alphas.
 */
final class SharePanel {
    private static final int DURATION = 200;

    final SharePlatformWindow host;

    SharePanel(SharePlatformWindow host) {
        this.host = host;
    }

    final void fadeDim(int fromAlpha, int toAlpha) {
        ValueAnimator animator = ValueAnimator.ofInt(fromAlpha, toAlpha);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new BackgroundColorUpdateListener(this, 0, 0, 0));
        animator.addListener(new BackgroundColorAnimatorListener(this, Color.argb(toAlpha, 0, 0, 0)));
        animator.start();
    }
}
