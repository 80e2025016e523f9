/*
 * Callbacks a SettingsView sends its owner: toolbar clicks, toolbar creation, and its first
 * update.
 */
package com.uc.browser.settings;

import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public interface SettingsViewListener {

    void onToolbarEvent(ToolbarItem toolbarItem);

    void onToolbarCreated(ToolbarItems items);

    void onViewAttached(SettingsView view);

}
