/*
 * Applies a finished navigation sync on the launcher. It puts the synced items into the widget
 * store, ends the LauncherModel batch and resumes the app center model, the same pair
 * SyncTask.onPostExecute uses, before saving both models. It then marks the launcher's sync
 * processing and refreshes the NaviSyncManager cache from the cloud items before clearing them.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

final class SyncItemsFinishRunnable implements Runnable {
    final LauncherWindow launcher;
    final ArrayList items;
    final List cloudItems;

    SyncItemsFinishRunnable(LauncherWindow launcherWindow, ArrayList arrayList, List list) {
        this.launcher = launcherWindow;
        this.items = arrayList;
        this.cloudItems = list;
    }

    @Override
    public final void run() {
        DebugLog.log("NaviSync onProcessSynceItemsFinish");
        DebugLog.flush();
        this.launcher.widgetStore.setWidgets(this.items);
        LauncherModel.endBatch();
        LauncherAppCenterModel.resume();
        LauncherModel.save();
        LauncherAppCenterModel.save();
        LauncherWindow.markSyncProcessing(this.launcher);
        NaviSyncManager.getInstance().refreshCache(this.cloudItems);
        NaviSyncManager.getInstance().clearCloudItems();
    }
}
