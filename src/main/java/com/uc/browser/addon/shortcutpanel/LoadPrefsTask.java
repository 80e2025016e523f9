/*
 * Posted to the model's background handler by ShortcutModel.reload. Its keys are item ids and its
 * values are the cell keys written by buildCellKey through the put and save tasks.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 读取 Preferences 里保存的格子信息到 cellInfos
 */
final class LoadPrefsTask implements Runnable {
    final ShortcutModel model;

    LoadPrefsTask(ShortcutModel shortcutModel) {
        this.model = shortcutModel;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = this.model.context.getSharedPreferences("addon_shortcut_panel", 0);
        // Clearing first means ids whose preference was removed also vanish from the cache; values
        // are read as Strings, the only type the other tasks write.
        ShortcutModel.cellInfos.clear();
        Map all = sharedPreferences.getAll();
        if (all != null && all.keySet() != null) {
            for (String str : (Set<String>) all.keySet()) {
                String str2 = (String) all.get(str);
                ShortcutModel.cellInfos.put(str, str2);
            }
        }
        ShortcutModel.logCache();
    }
}
