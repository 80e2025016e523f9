/*
 * Animator listener that sets the guide view to GONE when the animation ends, so the view no
 * longer takes layout space after playing once.
 */
package com.uc.browser.hotnews.animator;

import android.view.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class GuideViewHider extends AnimatorListenerAdapter {
    final HotNewsUserGuideView guideView;

    GuideViewHider(HotNewsUserGuideView view) {
        guideView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        guideView.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
