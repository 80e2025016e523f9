/*
 * Runnable holding a window reference whose run only calls the empty BookshelfWindow.doNothing.
 */
package com.MelvaLor.novel.views.bookshelf;

final class NoopRunnable implements Runnable {
    final BookshelfWindow owner;

    NoopRunnable(BookshelfWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        BookshelfWindow.doNothing();
    }
}
