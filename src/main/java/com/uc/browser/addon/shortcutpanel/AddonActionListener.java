/*
 * Relays addon bar state changes to the shared ShortcutModel: every start, stop, cancel and addon
 * load asks the panel callback, when one is attached, to rebuild its items.
 */
package com.uc.browser.addon.shortcutpanel;

import com.uc.addon.adapter.AddonStateListener;
import com.uc.addon.engine.AddonProxy;

final class AddonActionListener implements AddonStateListener {
    final ShortcutModel model;

    AddonActionListener(ShortcutModel shortcutModel) {
        this.model = shortcutModel;
    }

    @Override
    public void onAddonLoaded(AddonProxy addonProxy) {
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
        // A loaded addon with a resource loses its saved cell entry, so on the next getItems
        // parseIsNew sees no entry and shows the item as new.
        if (addonProxy != null && addonProxy.getResource() != null) {
            this.model.removeShortcut(addonProxy.getAddonId());
        }
    }

    @Override
    public void onStart() {
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
    }

    @Override
    public void onStop() {
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
    }

    @Override
    public void onCancel() {
        if (this.model.callback != null) {
            this.model.callback.refreshItems();
        }
    }
}
