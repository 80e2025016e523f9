/*
 * Hooks the panel calls to fetch items, confirm and deliver clicks, and report visibility.
 */
package com.uc.browser.addon.shortcutpanel;

import java.util.ArrayList;

public interface PanelCallback {
    public ArrayList getItems();

    public void onItemConfirmed();

    public void onItemPicked(ShortcutItem item);

    public void onVisibilityChanged(boolean visible, boolean wait);
}
