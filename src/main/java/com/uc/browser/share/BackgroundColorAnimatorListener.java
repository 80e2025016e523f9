/*
 * Ends a dim-view colour animation on a fixed colour. When the animator ends or is cancelled, the
 * panel host's dim view is set to the end colour, so it settles there even if the last frame
 * stopped short. The write is skipped once the dim view has no parent.
 */
package com.uc.browser.share;

import android.animation.Animator;

final class BackgroundColorAnimatorListener implements Animator.AnimatorListener {
    final int endColor;
    final SharePanel panel;

    BackgroundColorAnimatorListener(SharePanel panel, int endColor) {
        this.panel = panel;
        this.endColor = endColor;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.panel.host.dimView.getParent() != null) {
            this.panel.host.dimView.setBackgroundColor(this.endColor);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.panel.host.dimView.getParent() != null) {
            this.panel.host.dimView.setBackgroundColor(this.endColor);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
