/*
 * Records one id by writing it, as both key and value, to the preferences file that
 * PreferenceLoadTask reads back.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceSaveTask implements Runnable {
    final ShortcutModel manager;
    final String key;

    PreferenceSaveTask(ShortcutModel manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor e = manager.context.getSharedPreferences("addon_shortcut_panel_recommand", Context.MODE_PRIVATE).edit();
        e.putString(key, key);
        // commit writes synchronously, so the calling thread waits until the file is written.
        e.commit();
    }

}
