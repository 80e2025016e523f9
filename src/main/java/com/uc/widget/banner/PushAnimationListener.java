package com.uc.widget.banner;

import android.view.animation.Animation;

/**
 * When the hide animation ends, both the panel and the floating view are hidden.
 */
final class PushAnimationListener implements Animation.AnimationListener {

    final ExpandableBanner owner;

    PushAnimationListener(ExpandableBanner host) {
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
        owner.collapseView.setVisibility(android.view.View.GONE);
    }

}
