package com.MelvaLor.desktopwidget.pie;

import android.animation.ValueAnimator;

final class PieHideAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PieView pieView;
    final PieItem item;

    PieHideAlphaUpdateListener(PieView pieView, PieItem pieItem) {
        this.pieView = pieView;
        this.item = pieItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value runs 0.3 to 1; the slice fades the other way, from 1 down to 0.3.
        this.item.setAlpha(1.3f - ((Float) animation.getAnimatedValue()).floatValue());
        this.pieView.invalidate();
    }
}
