/*
 * Delayed task that calls notifyShown on its window, passing the window itself as listener.
 */
package com.MelvaLor.novel.views.bookshelf;

final class OpenPanelRunnable implements Runnable {
    final BookshelfWindow owner;

    OpenPanelRunnable(BookshelfWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        owner.notifyShown(owner);
    }
}
