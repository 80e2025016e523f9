package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieShowAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;
    final PieItem item;

    PieShowAlphaUpdateListener(PieView pieView, PieItem pieItem) {
        this.pieView = pieView;
        this.item = pieItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The slice fades in from 0.4 to fully opaque.
        this.item.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
        this.pieView.invalidate();
    }
}
