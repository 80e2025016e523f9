package com.uc.browser.launcher.drag;

/**
 * Defers access$3300 on the stored launcher to the thread this is posted to.
 */
final class ControllerRunnable implements Runnable {
    final LauncherWindow launcher;

    ControllerRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.access$3300(this.launcher);
    }
}
