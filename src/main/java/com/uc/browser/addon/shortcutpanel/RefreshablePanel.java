/*
 * Addon-list callback that can also be asked to rebuild its items.
 */
package com.uc.browser.addon.shortcutpanel;

import com.uc.addon.engine.AddonListCallback;

public interface RefreshablePanel extends AddonListCallback {
    public void refreshItems();
}
