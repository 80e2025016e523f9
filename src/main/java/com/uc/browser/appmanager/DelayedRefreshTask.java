/*
 * Started by AppListCallback.onScan. It first waits for any running scan to finish, then refreshes
 * the app list itself, and switches notify mode on when done. It shares the controller's
 * scanRunning flag with AppScanTask.
 */
package com.uc.browser.appmanager;

import android.os.AsyncTask;
import android.os.SystemClock;

final class DelayedRefreshTask extends AsyncTask {
    final AppManagerController controller;

    DelayedRefreshTask(AppManagerController controller) {
        super();
        this.controller = controller;
    }

    protected final Object doInBackground(Object[] params) {
        return waitAndRefresh();
    }

    protected final void onPreExecute() {
    }

    protected final void onPostExecute(Object object) {
        Void result = (Void) object;
        AppManagerHelper.getInstance();
        AppManagerHelper.setNotifyModeOn();
        controller.scanRunning = false;
        super.onPostExecute(result);
    }

    private Void waitAndRefresh() {

        int waitTime = 0;
        try {
            // 等待原来的运行结束
            while (controller.scanRunning && waitTime < 40) {
                SystemClock.sleep(500);
                ++waitTime;
            }

            // The flag is claimed before refreshing and cleared in onPostExecute.
            controller.scanRunning = true;
            AppManagerHelper.getInstance();
            AppManagerHelper.refreshAppList();
        } catch (Exception e) {
        }

        return null;
    }

}
