package com.MelvaLor.webkit;

/**
 * Attaches a view to the top-level layout, Called on UI thread.
 * 
 */
final class AttachViewRunnable implements Runnable {

    AttachViewRunnable(ViewManager.ChildView child) {
        mChild = child;
    }

    public final void run() {
        mChild.manager.requestLayout(mChild);

        // Attaches only when the view has no parent, so running this twice adds it once.
        if (mChild.mView.getParent() == null) {
            mChild.attachViewOnUIThread();
        }
    }

    final ViewManager.ChildView mChild;
}
