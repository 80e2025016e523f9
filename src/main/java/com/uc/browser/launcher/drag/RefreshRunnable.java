package com.uc.browser.launcher.drag;

/**
 * Defers launcher.refresh() to the thread this is posted to.
 */
final class RefreshRunnable implements Runnable {
    final LauncherWindow launcher;

    RefreshRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        this.launcher.refresh();
    }
}
