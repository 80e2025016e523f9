package com.uc.browser.launcher.drag;

/**
 * Posted by scheduleSync: once the edits have settled, the navigation items are synced (reason 2,
 * beside 1 after a sync result and 3 from message 1602).
 */
final class SyncTimeoutRunnable implements Runnable {
    final LauncherWindow launcher;

    SyncTimeoutRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        this.launcher.startNaviSync(2);
    }
}
