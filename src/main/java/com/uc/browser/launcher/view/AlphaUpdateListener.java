/*
 * On each frame of an alpha animation, copies the animated object's current alpha onto a preview
 * view and invalidates the owner's overlay container so that the faded copy is redrawn.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;
import com.uc.util.AnimatedObject;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LauncherCellAnimator owner;
    final AnimatedObject animatedObject;
    final DragPreviewView view;

    AlphaUpdateListener(LauncherCellAnimator owner, DragPreviewView view, AnimatedObject object) {
        this.owner = owner;
        this.view = view;
        this.animatedObject = object;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setPreviewAlpha(animatedObject.getAlpha());
        owner.container.invalidate();
    }
}
