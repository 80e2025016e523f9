package com.uc.framework;

/**
 * Deferred task that tells the panel layer of WindowHost about a layout change, for the host captured when it was created.
 */
final class DelayedCallback implements Runnable {
    final WindowHost host;

    DelayedCallback(WindowHost windowhost) {
        host = windowhost;
    }

    @Override
    public final void run() {
        WindowHost.notifyPanelLayer(host);
    }
}
