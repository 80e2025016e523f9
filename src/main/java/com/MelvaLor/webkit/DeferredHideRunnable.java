/*
 * Runnable that, when run, makes its TextSelectionHandler take one auto-scroll step through
 * stepAutoScroll.
 */
package com.MelvaLor.webkit;

final class DeferredHideRunnable implements Runnable {
    final TextSelectionHandler owner;

    DeferredHideRunnable(TextSelectionHandler handler) {
        owner = handler;
    }

    public final void run() {
        owner.stepAutoScroll();
    }
}
