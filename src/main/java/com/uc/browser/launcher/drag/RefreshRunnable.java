package com.uc.browser.launcher.drag;

/**
 * Re-snaps the workspace to its current page, without animation, once the new layout is in.
 */
final class RefreshRunnable implements Runnable {
    final LauncherWindow launcher;

    RefreshRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.sLauncherView.resetPageScroll();
    }
}
