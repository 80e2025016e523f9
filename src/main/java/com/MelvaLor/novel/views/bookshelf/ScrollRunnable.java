/*
 * Delayed task that asks the window's grid to load covers from the count that loadVisibleCovers
 * returned.
 */
package com.MelvaLor.novel.views.bookshelf;

final class ScrollRunnable implements Runnable {
    final BookshelfWindow owner;
    final int position;

    ScrollRunnable(BookshelfWindow window, int startId) {
        owner = window;
        position = startId;
    }

    @Override
    public final void run() {
        owner.bookGrid.loadCoversFrom(position);
    }
}
