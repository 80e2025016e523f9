/*
 * Receives an action on an item of a LauncherWidget, given as an int code plus an object.
 */
package com.uc.browser.launcher.view;

public interface ItemActionListener {
    void onItemAction(LauncherWidget launcherWidget, int i, Object obj);
}
