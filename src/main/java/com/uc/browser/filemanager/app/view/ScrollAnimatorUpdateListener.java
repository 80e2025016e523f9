/*
 * On each animation frame, scales the animated fraction by the row's scrollWidth and scrolls
 * there; a fraction of 0.5 with a width of 60 scrolls to 30.
 */
package com.uc.browser.filemanager.app.view;

import android.animation.ValueAnimator;

final class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FileListItemView owner;

    ScrollAnimatorUpdateListener(FileListItemView view) {
        owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        owner.scrollOffset = (int) (value * owner.scrollWidth);
        owner.scrollTo(owner.scrollOffset, 0);
    }
}
