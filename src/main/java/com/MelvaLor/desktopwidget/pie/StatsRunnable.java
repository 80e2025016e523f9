/*
 * Records the controller's current statsTag through StatsModelOffline off the caller's thread; the
 * tag is read when run executes, not when the runnable is built.
 */
package com.MelvaLor.desktopwidget.pie;

import com.MelvaLor.model.StatsModelOffline;

final class StatsRunnable implements Runnable {
    final PieController controller;

    StatsRunnable( PieController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        StatsModelOffline.addOfflineCustomStats(this.controller.context, this.controller.statsTag);
    }
}
