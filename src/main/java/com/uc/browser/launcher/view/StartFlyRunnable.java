package com.uc.browser.launcher.view;

import com.uc.util.ItemAnimator;

/**
 * Starts one delayed slide of the folder-open overlay: from now on each draw drives it.
 */
final class StartFlyRunnable implements Runnable {
    final ZoomPreviewView owner;
    final ItemAnimator animator;

    StartFlyRunnable(ZoomPreviewView owner, ItemAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void run() {
        animator.start();
        owner.activeAnimations.add(animator);
        owner.invalidate();
    }
}
