/*
 * Applies the boolean captured at construction to the controller through the static
 * applyWindowFlag when run.
 */
package com.uc.browser.webwindow;

final class WindowFlagRunnable implements Runnable {
    final WebWindowController window;
    final boolean flag;

    WindowFlagRunnable(WebWindowController c, boolean b) {
        this.window = c;
        this.flag = b;
    }

    @Override
    public final void run() {
        WebWindowController.applyWindowFlag(this.window, this.flag);
    }
}
