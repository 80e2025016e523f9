package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stats counted where the browser's model layer is not running (services, receivers, the
 * desktop float): counts per key (StatsKeysDef) in the preferences file "stats_offline" of the
 * given context.
 */
public class StatsModelOffline {

    private static final String STATS_FILE = "stats_offline";

    public static synchronized void addOfflineCustomStats(Context context, String key) {
        if (context == null || key == null || key.length() == 0) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(STATS_FILE,
                Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
