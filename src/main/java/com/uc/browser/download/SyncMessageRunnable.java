/*
 * Runnable that, when run, sends message 1170 synchronously through the window.
 */
package com.uc.browser.download;

final class SyncMessageRunnable implements Runnable {
    final DownloadWindow owner;

    SyncMessageRunnable(DownloadWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        owner.sendMessageSync(1170);
    }
}
