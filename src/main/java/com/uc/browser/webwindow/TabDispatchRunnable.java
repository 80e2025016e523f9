/*
 * Sends message 1209 twice, first with a null payload and then with the current window's URL,
 * always in that order.
 */
package com.uc.browser.webwindow;

final class TabDispatchRunnable implements Runnable {
    final WebWindowController window;

    TabDispatchRunnable(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void run() {
        WebWindowController.mDispatcher.sendMessage(1209, 0, 0, null);
        WebWindowController.mDispatcher.sendMessage(1209, 0, 0, WebWindowController.getCurrentWindow().getCurrentUrl());
    }
}
