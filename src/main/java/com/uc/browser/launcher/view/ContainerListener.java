/*
 * Callback told which LauncherWidget's container has changed.
 */
package com.uc.browser.launcher.view;

public interface ContainerListener {
    void onContainerChanged(LauncherWidget launcherWidget);
}
