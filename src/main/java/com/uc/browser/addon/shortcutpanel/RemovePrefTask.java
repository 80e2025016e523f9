/*
 * Background task from ShortcutModel.removeShortcut that deletes one item id's cell key from the
 * addon_shortcut_panel preferences and commits; a null id commits an empty edit.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.SharedPreferences;

final class RemovePrefTask implements Runnable {
    final ShortcutModel model;
    final String itemId;

    RemovePrefTask(ShortcutModel shortcutModel, String str) {
        this.model = shortcutModel;
        this.itemId = str;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = this.model.context.getSharedPreferences("addon_shortcut_panel", 0).edit();
        if (this.itemId != null) {
            edit.remove(this.itemId);
        }
        edit.commit();
    }
}
