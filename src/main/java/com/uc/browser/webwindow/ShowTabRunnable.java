/*
 * Initializes access control on the browser controller first, then ensures the current window has
 * its web view, passing true; with no current window only the first step runs.
 */
package com.uc.browser.webwindow;

import com.uc.browser.BrowserController;

final class ShowTabRunnable implements Runnable {
    final WebWindowController window;

    ShowTabRunnable(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void run() {
        BrowserController.getInstance().initAccessControl();
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            window.ensureWebView(true);
        }
    }
}
