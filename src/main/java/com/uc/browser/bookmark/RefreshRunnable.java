/*
 * Deferred task posted by the content window's refresh click; it reapplies that window's theme
 * when run.
 */
package com.uc.browser.bookmark;

final class RefreshRunnable implements Runnable {
final BookmarkContentWindow contentWindow;

RefreshRunnable(BookmarkContentWindow bookMarkContentWindow) {
    this.contentWindow = bookMarkContentWindow;
}

public final void run() {
    this.contentWindow.applyTheme();
}
}
