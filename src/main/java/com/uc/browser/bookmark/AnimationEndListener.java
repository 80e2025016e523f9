/*
 * Resets BookmarkAnimatedList's animation state to idle (0) when its animator ends or is
 * cancelled, and reports a finished exit animation (state 2) to the list's StateListener.
 */
package com.uc.browser.bookmark;

import android.animation.Animator;

final class AnimationEndListener implements Animator.AnimatorListener {
    final BookmarkAnimatedList owner;

    AnimationEndListener(BookmarkAnimatedList owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.animState == 2 && this.owner.stateListener != null) {
            this.owner.stateListener.onStateChanged(this.owner.animState);
        }
        this.owner.animState = 0;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel resets first, so Android's follow-up onAnimationEnd sees state 0 and reports
        // nothing.
        this.owner.animState = 0;
    }
}
