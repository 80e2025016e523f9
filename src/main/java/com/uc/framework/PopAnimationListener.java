package com.uc.framework;

import android.view.animation.Animation;

/**
 * Ends a pop of ACWindowStack: when the pop animation is over, the stack finishes the pop on
 * its next pass, cancellable through its pending callbacks.
 */
final class PopAnimationListener implements Animation.AnimationListener {
    final ACWindowStack stack;

    PopAnimationListener(ACWindowStack stack) {
        this.stack = stack;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        PanelDismissTask task = new PanelDismissTask(this);
        this.stack.pendingCallbacks.add(task);
        this.stack.post(task);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
