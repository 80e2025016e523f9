/*
 * Runnable that, when run, asks the controller to report sync status 3, the same call
 * startSyncIfNeeded makes.
 */
package com.uc.browser.cloudsync;

final class CloudSyncRetryTask implements Runnable {
    final CloudSyncController controller;

    CloudSyncRetryTask(CloudSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.notifySyncStatus(3);
    }
}
