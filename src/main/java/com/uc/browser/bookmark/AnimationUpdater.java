/*
 * Turns each animator frame into BookmarkAnimatedList's offsets by scaling the measured left and
 * right offsets by the animated fraction, then redraws the list.
 */
package com.uc.browser.bookmark;

import android.animation.ValueAnimator;

final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BookmarkAnimatedList owner;

    AnimationUpdater(BookmarkAnimatedList owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        float speed = 1.0f;
        // The enter animation (state 1) scales offsets to 80%: leftOffset -50 at fraction 1 gives
        // currentX round(-40.0) = -40.
        if (this.owner.animState == 1) {
            speed = 0.8f;
        }
        this.owner.currentX = Math.round(this.owner.leftOffset * progress * speed);
        this.owner.currentY = Math.round(this.owner.rightOffset * progress * speed);
        this.owner.animCurrent = (int) (this.owner.animStart + progress * (this.owner.animEnd - this.owner.animStart));
        this.owner.callInvalidate();
    }
}
