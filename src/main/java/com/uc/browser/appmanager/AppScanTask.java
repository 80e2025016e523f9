/*
 * Refreshes the app list through AppManagerHelper on a background thread. It sets the controller's
 * scanRunning flag while working, so dispatchMessage and DelayedRefreshTask can tell that a scan
 * is in progress. The flag is set in runScan and cleared in onPostExecute.
 */
package com.uc.browser.appmanager;

import android.os.AsyncTask;

import com.MelvaLor.model.SettingModel;
import com.uc.util.SystemHelper;

final class AppScanTask extends AsyncTask {
    final AppManagerController controller;

    AppScanTask(AppManagerController controller) {
        super();
        this.controller = controller;
    }

    protected final Object doInBackground(Object[] params) {
        // The refresh runs at the lowest thread priority.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        return runScan();
    }

    protected final void onPreExecute() {
    }

    protected final void onPostExecute(Object object) {
        Void result = (Void) object;
        // Notify mode stays as it is only when the app is running in the background and the switch
        // is open. Otherwise it is turned off.
        if (!SystemHelper.isRunningInBackground() || !SettingModel.isCdOffNetSwitchOpen()) {
            AppManagerHelper.getInstance();
            AppManagerHelper.setNotifyModeOff();
        }

        // Cleared even if the refresh threw, because runScan swallows exceptions.
        controller.scanRunning = false;
        super.onPostExecute(result);
    }

    private Void runScan() {
        try {
            controller.scanRunning = true;
            AppManagerHelper.getInstance();
            AppManagerHelper.refreshAppList();
        } catch (Exception e) {
        }

        return null;
    }
}
