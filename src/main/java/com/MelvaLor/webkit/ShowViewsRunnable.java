/*
 * Sets childrenShown, then makes every child view visible; HideViewRunnable only clears the flag
 * and leaves visibility unchanged.
 */
package com.MelvaLor.webkit;

import android.view.View;

/**
 * Shows all child views in a ViewManager.
 * 
 */
final class ShowViewsRunnable implements Runnable {

    ShowViewsRunnable(ViewManager vm) {
        manager = vm;
    }

    public final void run() {
        manager.childrenShown = true;
        for (ViewManager.ChildView cv : manager.children) {
            cv.mView.setVisibility(View.VISIBLE);
        }
    }

    final ViewManager manager;
}
