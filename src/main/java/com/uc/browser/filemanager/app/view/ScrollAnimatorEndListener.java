package com.uc.browser.filemanager.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves the row at the offset the last animation frame gave, and redraws it.
 */
final class ScrollAnimatorEndListener extends AnimatorListenerAdapter {
    final FileListItemView owner;

    ScrollAnimatorEndListener(FileListItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.scrollTo(owner.scrollOffset, 0);
        owner.invalidate();
    }
}
