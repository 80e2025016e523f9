package com.uc.framework;

import android.view.animation.Animation;

/**
 * Ends a push of ACWindowStack: when the enter animation is over, the stack finishes the push on
 * its next pass, cancellable through its pending callbacks.
 */
final class PushAnimationListener implements Animation.AnimationListener {
    final ACWindowStack stack;

    PushAnimationListener(ACWindowStack stack) {
        this.stack = stack;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        PanelCleanupTask task = new PanelCleanupTask(this);
        this.stack.pendingCallbacks.add(task);
        this.stack.post(task);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
