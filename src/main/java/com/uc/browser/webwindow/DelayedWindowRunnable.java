/*
 * Hides the given page's bar overlay and then tells the controller it is hidden, so the
 * notification always follows the hide.
 */
package com.uc.browser.webwindow;

final class DelayedWindowRunnable implements Runnable {
    final WebWindowController window;
    final WebWindow page;

    DelayedWindowRunnable(WebWindowController controller, WebWindow window) {
        this.window = controller;
        this.page = window;
    }

    @Override
    public final void run() {
        this.page.hideBarOverlay();
        WebWindowController.onBarOverlayHidden();
    }
}
