/*
 * Runs after a delay and shows the web dialog only if loaded is still false, meaning dismiss() has
 * not run since scheduleAutoShow().
 */
package com.uc.widget.dialog;

final class DelayedShowRunnable implements Runnable {
    final WebContentDialog dialog;

    DelayedShowRunnable(WebContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!dialog.loaded) {
            dialog.show();
        }
    }
}
