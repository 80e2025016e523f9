/*
 * Runnable whose run method has an empty body, so running it has no effect.
 */
package com.uc.browser.download;

final class NoopRunnable implements Runnable {
    final DownloadWindow owner;

    NoopRunnable(DownloadWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
    }
}
