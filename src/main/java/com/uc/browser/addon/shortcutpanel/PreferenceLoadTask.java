/*
 * Rebuilds ShortcutModel's shared hiddenIds collection from the keys stored in a private
 * preferences file, which PreferenceSaveTask writes one key at a time.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class PreferenceLoadTask implements Runnable {
    final ShortcutModel manager;

    PreferenceLoadTask(ShortcutModel manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        SharedPreferences pref = manager.context.getSharedPreferences("addon_shortcut_panel_recommand", Context.MODE_PRIVATE);
        // Clearing first makes the collection mirror the file exactly, so keys gone from the file
        // disappear here too.
        ShortcutModel.hiddenIds.clear();
        Map map = pref.getAll();
        if (map != null) {
            Set idSet = map.keySet();
            if (idSet != null) {
                Iterator iterator = idSet.iterator();
                for (; iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    if (key != null) {
                        // Only keys matter: each key is stored as its own value, and values in the
                        // file are ignored.
                        ShortcutModel.hiddenIds.put(key, key);
                    }
                }
            }
        }
    }

}
