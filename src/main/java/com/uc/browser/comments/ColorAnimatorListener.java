/*
 * Finishes the background fade by setting the full theme colour on end or cancel, so a cancelled
 * fade still leaves the intended colour rather than a partial alpha.
 */
package com.uc.browser.comments;

import android.animation.Animator;

final class ColorAnimatorListener implements Animator.AnimatorListener {
	final BackgroundFadeRunnable owner;

	final int color;

    ColorAnimatorListener(BackgroundFadeRunnable o, int c) {
        owner = o;
        color = c;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

        // Skips the write when the popup was destroyed (container null) or hidden (container
        // detached) while the animation ran.
        if (owner.owner.popupContainer != null && owner.owner.popupContainer.getParent() != null) {
            owner.owner.popupContainer.setBackgroundColor(color);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (owner.owner.popupContainer != null && owner.owner.popupContainer.getParent() != null) {
            owner.owner.popupContainer.setBackgroundColor(color);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
