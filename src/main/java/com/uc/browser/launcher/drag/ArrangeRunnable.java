package com.uc.browser.launcher.drag;

/**
 * Defers restorePendingRecords on the stored launcher to the thread this is posted to.
 */
final class ArrangeRunnable implements Runnable {
    final LauncherWindow launcher;

    ArrangeRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.restorePendingRecords(this.launcher);
    }
}
