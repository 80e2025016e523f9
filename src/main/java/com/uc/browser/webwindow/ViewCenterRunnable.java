/*
 * Reads the on-screen rectangle of the page's second title bar content view and gives its
 * horizontal midpoint to the controller as the anchor X.
 */
package com.uc.browser.webwindow;

import android.graphics.Rect;

final class ViewCenterRunnable implements Runnable {
    final WebWindowController window;
    final WebWindow page;

    ViewCenterRunnable(WebWindowController controller, WebWindow window) {
        this.window = controller;
        this.page = window;
    }

    @Override
    public final void run() {
        Rect r = new Rect();
        this.page.getTitleBar2().getContentView().getGlobalVisibleRect(r);
        // Example: left 100 and right 301 give 200, as integer division drops the half.
        WebWindowController.updateAnchorX(this.window, (r.left + r.right) / 2);
    }
}
