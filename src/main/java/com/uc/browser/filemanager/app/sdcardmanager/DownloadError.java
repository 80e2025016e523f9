package com.uc.browser.filemanager.app.sdcardmanager;

/**
 * Tells each listener of the breadcrumb bar that the bar's width changed.
 */
final class DownloadError implements ItemConsumer {
    final NavigationBar owner;
    final int width;

    DownloadError(NavigationBar owner, int width) {
        this.owner = owner;
        this.width = width;
    }

    @Override
    public final void consume(Object item) {
        ((NavigationListener) item).onNavigateUp();
    }
}
