/*
 * Fades PieView.fadePaint out at the start of the fading dismiss and redraws the pie on every
 * frame.
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;

    PieHideUpdateListener(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only the first 141 ms of the 340 ms run change alpha. At 100 ms the linear fraction is
        // about 0.29, which gives alpha about 180; later frames keep the last value.
        if (animation.getCurrentPlayTime() <= 141) {
            this.pieView.fadePaint.setAlpha((int) (255.0f * (1.0f - animation.getAnimatedFraction())));
        }
        this.pieView.invalidate();
    }
}
