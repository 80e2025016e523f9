package com.uc.browser.launcher.drag;

/**
 * Defers startWidgetLoadThread on the stored launcher to the thread this is posted to.
 */
final class ReloadRunnable implements Runnable {
    final LauncherWindow launcher;

    ReloadRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.startWidgetLoadThread(this.launcher);
    }
}
