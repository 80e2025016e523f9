/*
 * Running flag with a delayed wake-up on the shared WebViewCallbackProxy monitor. start and stop
 * set the flag, then notify one thread waiting on that monitor, but only after markNotified has
 * been called; before that, the wake-up is just remembered and markNotified delivers it.
 */
package com.MelvaLor.webkit;

public class WaitableFlag {
    protected boolean running;
    private boolean pendingNotify;
    protected final WebViewCallbackProxy lock;
    private boolean notified;
    private final boolean threadSafe;

    public final void stop() {
        this.running = false;
        notifyWaiter();
    }

    public final void start() {
        this.running = true;
        notifyWaiter();
    }

    WaitableFlag(WebViewCallbackProxy lc, boolean threadSafe2) {
        this.notified = false;
        this.pendingNotify = false;
        this.lock = lc;
        this.threadSafe = threadSafe2;
    }

    final boolean isRunning() {
        return this.running;
    }

    final void markNotified() {
        synchronized (this.lock) {
            this.notified = true;
            if (this.pendingNotify) {
                notifyWaiter();
            }
        }
    }

    // Wakes the waiter, or remembers the wake-up until markNotified() is called
    private void notifyWaiter() {
        synchronized (this.lock) {
            if (this.notified) {
                // notify needs the monitor, which the synchronized block holds; without it, notify
                // throws IllegalMonitorStateException.
                this.lock.notify();
            } else {
                this.pendingNotify = true;
            }
        }
    }
}
