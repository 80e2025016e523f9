/*
 * Background task from ShortcutModel.saveShortcut that stores one item's cell key under its item
 * id in the addon_shortcut_panel preferences; commit blocks until written, on the handler's
 * thread.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.SharedPreferences;

final class PutPrefTask implements Runnable {
    final ShortcutModel model;
    final String cellKey;
    final String itemId;

    PutPrefTask(ShortcutModel shortcutModel, String cellKey, String itemId) {
        this.model = shortcutModel;
        this.cellKey = cellKey;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = this.model.context.getSharedPreferences("addon_shortcut_panel", 0).edit();
        // A null cell key writes nothing, but the empty edit is still committed.
        if (this.cellKey != null) {
            edit.putString(this.itemId, this.cellKey);
        }
        edit.commit();
    }
}
