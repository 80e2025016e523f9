/*
 * Reacts to a FlipFrame flip on a LauncherWidget. At the start it hides the widget's first child
 * and turns on custom drawing with the draw cache. At the end it runs the finish action, restores
 * that child and normal drawing, and removes the flip frame.
 */
package com.uc.browser.launcher.view;

import android.view.View;

final class ContainerSwitchCallback implements FlipListener {
    final LauncherWidget container;
    final Runnable finishAction;

    ContainerSwitchCallback(LauncherWidget launcherWidget, Runnable runnable) {
        this.container = launcherWidget;
        this.finishAction = runnable;
    }

    @Override
    public final void onFlipBegin() {
        // The first child is hidden only when another child exists, so a lone child stays visible.
        if (this.container.getChildCount() > 1) {
            View childAt = this.container.getChildAt(0);
            if (childAt != null) {
                childAt.setVisibility(8);
            }
        }
        this.container.setCustomDraw(true);
        this.container.setDrawCacheDisabled(false);
        this.container.invalidate();
    }

    @Override
    public final void onFlipEnd(FlipFrame flipFrame) {
        // finishAction may be null, and it runs before the first child is shown again.
        if (this.finishAction != null) {
            this.finishAction.run();
        }
        if (this.container.getChildCount() > 1) {
            View childAt = this.container.getChildAt(0);
            if (childAt != null) {
                childAt.setVisibility(0);
            }
        }
        flipFrame.setVisibility(8);
        this.container.setDrawCacheDisabled(true);
        this.container.setCustomDraw(false);
        this.container.invalidate();
        // Removal is posted for later so the frame is not removed from the container while its own
        // onFlipEnd notification is still running.
        this.container.post(new ViewRemover(this, flipFrame));
    }
}
