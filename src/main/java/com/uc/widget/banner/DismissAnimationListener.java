package com.uc.widget.banner;

import android.view.animation.Animation;

/**
 * When a banner slide ends, the banners drop their animations.
 */
final class DismissAnimationListener implements Animation.AnimationListener {

    final BannerManager owner;

    DismissAnimationListener(BannerManager host) {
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
        BannerManager.clearAnimations(owner);
    }

}
