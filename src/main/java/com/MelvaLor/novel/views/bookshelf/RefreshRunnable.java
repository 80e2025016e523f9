/*
 * Delayed task, posted after window state 12, that runs notifyRefresh on its window.
 */
package com.MelvaLor.novel.views.bookshelf;

final class RefreshRunnable implements Runnable {
    final BookshelfWindow owner;

    RefreshRunnable(BookshelfWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        owner.notifyRefresh();
    }
}
