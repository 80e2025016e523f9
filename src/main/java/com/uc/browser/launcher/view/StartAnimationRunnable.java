/*
 * Runnable that starts the stored animation on the stored view when run, letting a CellLayout post
 * the start instead of doing it at once.
 */
package com.uc.browser.launcher.view;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
    final Animation animation;
    final CellLayout layout;
    final View view;

    StartAnimationRunnable(CellLayout cellLayout, View view2, Animation animation2) {
        this.layout = cellLayout;
        this.view = view2;
        this.animation = animation2;
    }

    @Override
    public final void run() {
        this.view.startAnimation(this.animation);
    }
}
