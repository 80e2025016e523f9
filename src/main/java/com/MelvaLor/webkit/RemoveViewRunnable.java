package com.MelvaLor.webkit;

/**
 * Removes a view from the top-level layout, Called on UI thread.
 * 
 */
final class RemoveViewRunnable implements Runnable {

    RemoveViewRunnable(ViewManager.ChildView child) {
        mChild = child;
    }

    /**
     * Delegates entirely to the child, which owns its removal from the layout.
     */
    public final void run() {
        mChild.removeViewOnUIThread();
    }

    final ViewManager.ChildView mChild;
}
