/*
 * Drives a DimView fade by turning each animated value into the view's paint alpha and redrawing
 * it.
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class DimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DimView dimView;

    DimUpdateListener( DimView dimView) {
        this.dimView = dimView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A value of 0.6 gives alpha 153, the same as resetAlpha, so the fade starts without a
        // jump.
        this.dimView.paint.setAlpha((int) (255.0f * ((Float) animation.getAnimatedValue()).floatValue()));
        this.dimView.invalidate();
    }
}
