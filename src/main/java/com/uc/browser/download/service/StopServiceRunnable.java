/*
 * Stops the given RemoteSaveLogService by calling stopSelf when run.
 */
package com.uc.browser.download.service;

final class StopServiceRunnable implements Runnable {
    final RemoteSaveLogService service;

    StopServiceRunnable(RemoteSaveLogService service) {
        this.service = service;
    }

    public final void run() {
        this.service.stopSelf();
    }
}
