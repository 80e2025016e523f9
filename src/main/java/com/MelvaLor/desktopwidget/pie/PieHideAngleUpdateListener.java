package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieHideAngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;
    final PieItem item;

    PieHideAngleUpdateListener(PieView pieView, PieItem pieItem) {
        this.pieView = pieView;
        this.item = pieItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The reverse of the show: the offset goes from π back to 0, where PieView stops drawing
        // the slice.
        this.item.angleOffset = (1.0f - ((Float) animation.getAnimatedValue()).floatValue()) * 3.1415927f;
        this.pieView.invalidate();
    }
}
