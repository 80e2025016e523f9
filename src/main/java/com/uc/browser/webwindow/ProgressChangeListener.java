/*
 * Forwards every progress value to isNumericOk on the controller's current window and ignores what
 * it returns.
 */
package com.uc.browser.webwindow;

import com.uc.widget.progress.ProgressListener;

final class ProgressChangeListener implements ProgressListener {
    final WebWindowController window;

    ProgressChangeListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onProgress(double value) {
        WebWindowController.getCurrentWindow().isNumericOk(value);
    }
}
