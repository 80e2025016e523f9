/*
 * Listens to an animator owned by a WorkspacePager and drops it from the pager's animators list
 * when it ends or is cancelled, doing nothing to a null list. Only on end does it also call
 * WorkspacePager.access$1600 and invalidate the pager so the final frame is redrawn.
 */
package com.uc.browser.launcher.view;

import android.animation.Animator;

final class AnimatorCleanupRefresher implements Animator.AnimatorListener {
    final WorkspacePager pager;

    AnimatorCleanupRefresher(WorkspacePager workspacePager) {
        this.pager = workspacePager;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.pager.animators != null) {
            this.pager.animators.remove(animator);
        }
        WorkspacePager.access$1600(this.pager);
        this.pager.invalidate();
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
}
