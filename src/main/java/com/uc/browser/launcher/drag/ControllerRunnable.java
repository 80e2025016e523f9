package com.uc.browser.launcher.drag;

/**
 * Defers requestAppDownloadIds on the stored launcher to the thread this is posted to.
 */
final class ControllerRunnable implements Runnable {
    final LauncherWindow launcher;

    ControllerRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.requestAppDownloadIds(this.launcher);
    }
}
