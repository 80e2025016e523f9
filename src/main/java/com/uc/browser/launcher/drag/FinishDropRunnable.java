/*
 * Runs once the drop animation is done. It shows the target view, and its close button if it is a
 * LauncherWidget, then detaches the drag info and hands it to the owner's host as the drop target.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherWidget;

final class FinishDropRunnable implements Runnable {
    final LauncherCellAnimator dragInfo;
    final ReorderHandler owner;

    FinishDropRunnable(ReorderHandler owner, LauncherCellAnimator dragInfo) {
        this.owner = owner;
        this.dragInfo = dragInfo;
    }

    @Override
    public final void run() {
        if (this.dragInfo.targetView instanceof LauncherWidget) {
            ((LauncherWidget) this.dragInfo.targetView).showCloseButton();
        }
        // 0 is View.VISIBLE.
        this.dragInfo.targetView.setVisibility(0);
        this.dragInfo.detach();
        this.owner.host.setDropTarget(this.dragInfo);
    }
}
