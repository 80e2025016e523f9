/*
 * Runnable that calls WebWindow.runDelayedAction with the window given at construction when it
 * runs.
 */
package com.uc.browser.webwindow;

final class DelayedActionTask implements Runnable {

    DelayedActionTask(final WebWindow win) {
        window = win;
    }

    @Override
    public final void run() {
        WebWindow.runDelayedAction(window);
    }

    private final WebWindow window;
}
