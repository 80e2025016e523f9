package com.MelvaLor.webkit;

/**
 * Marks the child views of a ViewManager as hidden.
 * 
 */
final class HideViewRunnable implements Runnable {

    HideViewRunnable(ViewManager vm) {
        manager = vm;
    }

    /**
     * Only clears the flag; the views keep their current visibility.
     */
    public final void run() {
        manager.childrenShown = false;
    }

    final ViewManager manager;
}
