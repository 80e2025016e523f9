package com.uc.framework;

/**
 * Deferred task that forwards to WindowHost.access$1300 for the host captured when it was created.
 */
final class DelayedCallback implements Runnable {
    final WindowHost host;

    DelayedCallback(WindowHost windowhost) {
        host = windowhost;
    }

    @Override
    public final void run() {
        WindowHost.access$1300(host);
    }
}
