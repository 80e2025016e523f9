/*
 * Builds a LAUNCHER_EVENT and dispatches it through the EventDispatcher singleton on whatever
 * thread runs this runnable.
 */
package com.uc.browser.launcher.drag;

import com.uc.framework.EventDispatcher;

final class AppCenterRunnable implements Runnable {
    final LauncherWindow launcher;

    AppCenterRunnable(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        EventDispatcher instance = EventDispatcher.getInstance();
        instance.dispatch(EventDispatcher.createEvent(EventDispatcher.LAUNCHER_EVENT));
    }
}
