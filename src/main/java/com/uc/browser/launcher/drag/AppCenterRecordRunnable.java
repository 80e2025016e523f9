/*
 * Posted by LoadItemsThread 30 ms after its loop; adds each non-null extra app center record
 * through the launcher, but only when LauncherWindow.isFreeForHandleAdd allows it, otherwise it
 * does nothing.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

import java.util.ArrayList;

final class AppCenterRecordRunnable implements Runnable {
    final LoadItemsThread loader;

    AppCenterRecordRunnable(LoadItemsThread loadItemsThread) {
        this.loader = loadItemsThread;
    }

    @Override
    public final void run() {
        if (LauncherWindow.isFreeForHandleAdd()) {
            ArrayList extraRecords = LauncherAppCenterModel.getExtraRecords();
            for (int i = 0; i < extraRecords.size(); i++) {
                AppCenterRecord record = (AppCenterRecord) extraRecords.get(i);
                if (record != null) {
                    this.loader.launcher.addAppCenterRecord(record);
                }
            }
        }
    }
}
