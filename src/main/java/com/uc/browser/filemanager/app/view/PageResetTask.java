/*
 * Runnable that resets a FileManagerPage's toolbar to mode 0. FileManagerPage.reset posts it to
 * the page's handler.
 */
package com.uc.browser.filemanager.app.view;

final class PageResetTask implements Runnable {
    final FileManagerPage page;

    PageResetTask(FileManagerPage fileManagerPage) {
        this.page = fileManagerPage;
    }

    public final void run() {
        this.page.addToolbarItems(0);
    }
}
