/*
 * Refreshes the controller's windows and only then runs the controller's afterRefresh step, in
 * that order.
 */
package com.uc.browser.webwindow;

final class WindowRefreshRunnable implements Runnable {
    final WebWindowController window;

    WindowRefreshRunnable(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void run() {
        this.window.refreshWindows();
        WebWindowController.afterRefresh(this.window);
    }
}
