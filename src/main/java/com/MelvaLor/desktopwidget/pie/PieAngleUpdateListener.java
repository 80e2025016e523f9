/*
 * Spins one PieItem into place during show by writing its angleOffset on each frame, then redraws
 * the PieView.
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieAngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;
    final PieItem item;

    PieAngleUpdateListener(PieView pieView,  PieItem pieItem) {
        this.pieView = pieView;
        this.item = pieItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Values 0 to 1 map to 0 to π radians, so a full run adds a half turn to the item's start
        // angle.
        this.item.angleOffset = ((Float) animation.getAnimatedValue()).floatValue() * 3.1415927f;
        this.pieView.invalidate();
    }
}
