/*
 * Starts the drag info's reveal animation with onDone as its argument; beginDrag uses this
 * runnable as the end action of animateTo.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.view.LauncherCellAnimator;

final class RunAfterRunnable implements Runnable {
    final LauncherCellAnimator dragInfo;
    final ReorderHandler owner;
    final Runnable onDone;

    RunAfterRunnable(ReorderHandler owner, LauncherCellAnimator dragInfo, Runnable onFinish) {
        this.owner = owner;
        this.dragInfo = dragInfo;
        this.onDone = onFinish;
    }

    @Override
    public final void run() {
        this.dragInfo.animateReveal(this.onDone);
    }
}
