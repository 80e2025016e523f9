/*
 * Moves focus to the static LauncherWindow.sLauncherView whenever this runnable runs.
 */
package com.uc.browser.launcher.drag;

final class FocusRunnable implements Runnable {
    final LauncherWindow launcher;

    FocusRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        LauncherWindow.sLauncherView.requestFocus();
    }
}
