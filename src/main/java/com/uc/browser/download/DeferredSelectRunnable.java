/*
 * Runnable that calls startTask on the window, when run, with the index captured at construction.
 */
package com.uc.browser.download;

final class DeferredSelectRunnable implements Runnable {
    final DownloadWindow owner;
    final int index;

    DeferredSelectRunnable(DownloadWindow window, int idx) {
        owner = window;
        index = idx;
    }

    @Override
    public final void run() {
        owner.startTask(index);
    }
}
