/*
 * Hands each finished delayed task's result to the controller's static handleUpdate, ignoring the
 * task passed in.
 */
package com.uc.browser.webwindow;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class WindowUpdateListener implements ResultCallback {
    final WebWindowController window;

    WindowUpdateListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onResult(DelayedTask task) {
        WebWindowController.handleUpdate(this.window);
    }
}
