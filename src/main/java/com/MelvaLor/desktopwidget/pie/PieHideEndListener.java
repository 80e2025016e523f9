/*
 * Finishes the fading dismiss. When the 340 ms animation from PieView.dismiss(true) ends, it
 * clears the hiding flag and reports onHideEnd(true), the fading counterpart of the immediate
 * onHideEnd(false).
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.Animator;

final class PieHideEndListener implements Animator.AnimatorListener {
    final PieView pieView;

    PieHideEndListener(PieView pieView) {
        this.pieView = pieView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing hiding lets a later dismiss run and stops onDraw from drawing labels.
        this.pieView.hiding = false;
        if (this.pieView.callback != null) {
            this.pieView.callback.onHideEnd(true);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
