/*
 * Removes an animator from the WorkspacePager's animators list when it ends or is cancelled, and
 * does nothing if the list is null. Unlike AnimatorCleanupRefresher, it neither invalidates the
 * pager nor calls anything else.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class PagerAnimatorCleanupListener implements Animator.AnimatorListener {
    final WorkspacePager pager;

    PagerAnimatorCleanupListener(WorkspacePager workspacePager) {
        this.pager = workspacePager;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.pager.animators != null) {
            this.pager.animators.remove(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.pager.animators != null) {
            this.pager.animators.remove(animator);
        }
    }
}
