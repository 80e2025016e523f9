/*
 * Removes the entry at the captured index from the launcher's widget store, then the page at that
 * index from the static launcher view.
 */
package com.uc.browser.launcher.drag;

final class SelectPageRunnable implements Runnable {
    final LauncherWindow launcher;
    final int page;

    SelectPageRunnable(LauncherWindow launcherWindow, int i) {
        this.launcher = launcherWindow;
        this.page = i;
    }

    @Override
    public final void run() {
        this.launcher.widgetStore.removeWidgetAt(this.page);
        LauncherWindow.sLauncherView.removePage(this.page);
    }
}
