/*
 * When a cell-move animation ends, commits the view to its target cell. It marks the params
 * settled, stores the cell, refreshes the params through the group's applyCellSpec, and moves the
 * view to the params' x and y. It then drops the animation and its placement from the CellLayout's
 * lists and calls CellLayout.access$1400 with the target.
 */
package com.uc.browser.launcher.view;

import android.view.View;
import android.view.animation.Animation;

final class LayoutAnimationListener implements Animation.AnimationListener {
    final Animation animation;
    final CellGroupLayout group;
    final CellLayout layout;
    final CellLayout.LayoutParams params;
    final ViewPlacement placement;
    final int targetX;
    final int targetY;
    final View view;

    LayoutAnimationListener(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, int i, int i2, CellGroupLayout cellGroupLayout, View view2, Animation animation2, ViewPlacement viewPlacement) {
        this.layout = cellLayout;
        this.params = layoutParams;
        this.targetX = i;
        this.targetY = i2;
        this.group = cellGroupLayout;
        this.view = view2;
        this.animation = animation2;
        this.placement = viewPlacement;
    }

    @Override
    public final void onAnimationStart(Animation animation2) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation2) {
    }

    @Override
    public final void onAnimationEnd(Animation animation2) {
        this.params.settled = true;
        this.params.cellX = this.targetX;
        this.params.cellY = this.targetY;
        this.group.applyCellSpec(this.params);
        // The animation is cleared before the view is laid out, so the view is drawn at its new
        // bounds without the animation's leftover transform.
        this.view.setAnimation(null);
        // The view keeps its current width and height and only moves to the params' x and y.
        this.view.layout(this.params.x, this.params.y, this.params.x + this.view.getWidth(), this.params.y + this.view.getHeight());
        this.view.invalidate();
        this.layout.getScheduledAnimations().remove(this.animation);
        this.layout.getActiveAnimations().remove(this.animation);
        this.layout.getPlacements().remove(this.placement);
        CellLayout.access$1400(this.layout, this.view, this.targetX, this.targetY);
        // The listener is told the layout changed only once the last active animation is gone, so
        // several moves ending together raise one onLayoutChanged.
        if (this.layout.getActiveAnimations().size() == 0 && this.layout.layoutListener != null) {
            this.layout.layoutListener.onLayoutChanged(this.layout);
        }
    }
}
