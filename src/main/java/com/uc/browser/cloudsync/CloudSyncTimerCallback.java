/*
 * Callback for the controller's periodic timer: each result marks a pending refresh and
 * re-schedules the same timer for another syncIntervalMs, so the timer keeps repeating.
 */
package com.uc.browser.cloudsync;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class CloudSyncTimerCallback implements ResultCallback {
    final CloudSyncController controller;

    CloudSyncTimerCallback(CloudSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(DelayedTask task) {
        this.controller.pendingRefresh = true;
        this.controller.timer.schedule(CloudSyncController.syncIntervalMs);
    }
}
