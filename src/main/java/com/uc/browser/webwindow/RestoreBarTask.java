/*
 * Runnable that calls restoreBarPosition on the window it was built with.
 */
package com.uc.browser.webwindow;

final class RestoreBarTask implements Runnable {

    RestoreBarTask(final WebWindow win) {
        window = win;
    }

    @Override
    public final void run() {
        window.restoreBarPosition();
    }

    private final WebWindow window;
}
