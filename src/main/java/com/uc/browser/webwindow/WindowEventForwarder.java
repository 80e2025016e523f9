/*
 * Has the controller dispatch its rect change whenever a delayed task reports a result; the task
 * passed in is not read.
 */
package com.uc.browser.webwindow;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class WindowEventForwarder implements ResultCallback {
    final WebWindowController window;

    WindowEventForwarder(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onResult(DelayedTask task) {
        this.window.dispatchRectChange();
    }
}
