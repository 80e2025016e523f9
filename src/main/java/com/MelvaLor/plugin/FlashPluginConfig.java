package com.MelvaLor.plugin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the trusted Flash plugin's library lives and its version, as the last plugin scan found
 * them; both are removed when the scan found none.
 */
public final class FlashPluginConfig {
    // Preference file and key names chosen here: the code names none.
    private static final String PREFS = "flash_plugin";
    private static final String KEY_LIB_PATH = "lib_path";
    private static final String KEY_VERSION = "version";

    private FlashPluginConfig() {
    }

    public static void update(Context context, String libPath, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (libPath == null) {
            editor.remove(KEY_LIB_PATH).remove(KEY_VERSION);
        } else {
            editor.putString(KEY_LIB_PATH, libPath).putString(KEY_VERSION, version);
        }
        editor.apply();
    }
}
