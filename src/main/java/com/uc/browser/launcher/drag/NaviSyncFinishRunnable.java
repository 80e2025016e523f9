/*
 * When run, logs and flushes, replaces the launcher's widgetStore with
 * ModelWrapper.wrapModel(store, 2), then asks the CloudSyncController singleton to sync with the
 * type and state captured at construction. The wrap happens before the sync request.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.browser.launcher.model.ModelWrapper;
import com.uc.util.DebugLog;

final class NaviSyncFinishRunnable implements Runnable {
    final LauncherWindow launcher;
    final int syncType;
    final int syncState;

    NaviSyncFinishRunnable(LauncherWindow launcherWindow, int i, int i2) {
        this.launcher = launcherWindow;
        this.syncType = i;
        this.syncState = i2;
    }

    @Override
    public final void run() {
        DebugLog.log("NaviSync onPrepareFinish");
        DebugLog.flush();
        this.launcher.widgetStore = ModelWrapper.wrapModel(this.launcher.widgetStore, 2);
        CloudSyncController.getInstance().requestSync(this.syncType, this.syncState);
    }
}
