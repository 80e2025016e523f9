/*
 * Calls restore(false) on whichever window is current when this runs, not when it was posted.
 */
package com.uc.browser.webwindow;

final class WindowResetRunnable implements Runnable {
    final WebWindowController window;

    WindowResetRunnable(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void run() {
        WebWindow window = WebWindowController.getCurrentWindow();
        window.restore(false);
    }
}
