/*
 * Sets the captured widget to View.VISIBLE when run; the stored launcher is not read.
 */
package com.uc.browser.launcher.drag;

import android.view.View;

import com.uc.browser.launcher.view.LauncherWidget;

final class ViewShowRunnable implements Runnable {
    final LauncherWindow launcher;
    final LauncherWidget widget;

    ViewShowRunnable(LauncherWindow launcherWindow, LauncherWidget widget) {
        this.launcher = launcherWindow;
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.widget.setVisibility(View.VISIBLE);
    }
}
