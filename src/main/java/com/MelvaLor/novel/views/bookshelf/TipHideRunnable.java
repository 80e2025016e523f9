/*
 * Delayed task that hides the window's status tip view if it has been created, leaving the view in
 * place for updateStatus to reuse.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

final class TipHideRunnable implements Runnable {
    final BookshelfWindow owner;

    TipHideRunnable(BookshelfWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        final BookshelfWindow window = owner;
        if (window.disclaimerView != null) {
            window.disclaimerView.setVisibility(View.GONE);
        }
    }
}
