package com.uc.widget.banner;

import android.view.animation.Animation;

/**
 * When the panel has popped away, it is hidden, leaving the floating view.
 */
final class PopAnimationListener implements Animation.AnimationListener {

    final ExpandableBanner owner;

    PopAnimationListener(ExpandableBanner host) {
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
        owner.expandedPanel.setVisibility(android.view.View.GONE);
    }

}
