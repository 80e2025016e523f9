/*
 * Fades PieView.fadePaint in during the tail of the show animation, leaving it untouched before
 * that, and redraws the pie on every frame.
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;

    PieAlphaUpdateListener(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 0.7916667f) {
            // 1 − 0.7916667 is about 0.2083, and 0.2083 × 24 / 5 is about 1, so alpha climbs from
            // 0 at the threshold to 255 at fraction 1.
            this.pieView.fadePaint.setAlpha((int) (255.0f * (animation.getAnimatedFraction() - 0.7916667f) * 24.0f / 5.0f));
        }
        this.pieView.invalidate();
    }
}
