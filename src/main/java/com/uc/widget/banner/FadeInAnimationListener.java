package com.uc.widget.banner;

import android.view.animation.Animation;

/**
 * When the show animation ends, collapse may play its hide animation again.
 */
final class FadeInAnimationListener implements Animation.AnimationListener {

    final ExpandableBanner owner;

    FadeInAnimationListener(ExpandableBanner host) {
        owner = host;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.animating = false;
    }

}
