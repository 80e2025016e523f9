/*
 * Tracks the search bar's hide animation. At start it sets the animating flag on both the bar and
 * its root layout, which freezes the bar's measure and layout. At the end it calls finishHide,
 * which clears the flags and dismisses the bar.
 */
package com.uc.widget.titlebar;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final SearchInputBar owner;

    HideAnimationListener(SearchInputBar searchInputBar) {
        this.owner = searchInputBar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.finishHide();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.owner.animating = true;
        this.owner.rootLayout.animating = owner.animating;
    }
}
