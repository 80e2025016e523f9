package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.view.LauncherListener;

/**
 * Sends MENU_SHOW_ID to the launcher's current state with a null view and null data.
 */
final class ShowDefaultRunnable implements Runnable {
    final LauncherWindow launcher;

    ShowDefaultRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        this.launcher.baseState.onViewEvent(this.launcher, null, LauncherListener.MENU_SHOW_ID, null);
    }
}
