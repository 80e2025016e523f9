package com.uc.browser.filemanager.app.sdcardmanager;

/**
 * Tells each listener of the breadcrumb bar which path was clicked.
 */
final class NoticePolicy implements ItemConsumer {
    final NavigationBar owner;
    final String path;

    NoticePolicy(NavigationBar owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void consume(Object item) {
        ((NavigationListener) item).onPathChanged(path);
    }
}
