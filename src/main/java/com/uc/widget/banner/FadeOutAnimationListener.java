package com.uc.widget.banner;

import android.view.animation.Animation;

/**
 * When the floating view has faded out, it is hidden, leaving the panel.
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {

    final ExpandableBanner owner;

    FadeOutAnimationListener(ExpandableBanner host) {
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
        owner.collapseView.setVisibility(android.view.View.GONE);
    }

}
