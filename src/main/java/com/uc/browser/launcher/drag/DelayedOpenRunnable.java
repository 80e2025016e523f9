package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.view.LauncherWidget;

/**
 * Opens the widget picked from the context menu once the menu has closed.
 */
final class DelayedOpenRunnable implements Runnable {
    final LauncherWindow launcher;
    final LauncherWidget widget;

    DelayedOpenRunnable(LauncherWindow launcherWindow, LauncherWidget widget) {
        this.launcher = launcherWindow;
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.launcher.onItemOpened(this.widget);
    }
}
