/*
 * Finishes the show sequence. When the 475 ms fade from PieView.show ends, it clears the showing
 * flag so a later show call is accepted, and calls onShowEnd.
 */
package com.MelvaLor.desktopwidget.pie;

import android.animation.Animator;

final class PieShowEndListener implements Animator.AnimatorListener {
    final PieView pieView;

    PieShowEndListener(PieView pieView) {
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
        this.pieView.showing = false;
        // The callback may be unset, because setCallback is called separately from show.
        if (this.pieView.callback != null) {
            this.pieView.callback.onShowEnd();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
