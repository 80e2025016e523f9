/*
 * Background task posted by ShortcutModel.replaceAll with a map built on the caller's thread. The
 * preferences therefore receive a snapshot separate from the static cellInfos cache, which may
 * change again before this runs.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

/**
 * 清空 Preferences 后写入 cellMap 的全部内容
 */
final class SavePrefsTask implements Runnable {
    final ShortcutModel model;
    final HashMap cellMap;

    SavePrefsTask(ShortcutModel shortcutModel, HashMap hashMap) {
        this.model = shortcutModel;
        this.cellMap = hashMap;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = this.model.context.getSharedPreferences("addon_shortcut_panel", 0).edit();
        // Clearing before writing drops ids that are no longer in the layout; a null map leaves
        // the preference file empty.
        edit.clear();
        if (this.cellMap != null && this.cellMap.keySet() != null) {
            for (String str : (Set<String>) this.cellMap.keySet()) {
                edit.putString(str, (String) this.cellMap.get(str));
            }
        }
        edit.commit();
    }
}
