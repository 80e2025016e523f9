package com.MelvaLor.ucflags;

import android.util.Log;

/**
 * Debug log of the media and engine glue, written to the system log while the
 * WebPreference.LOG_UCFLAGS switch is on.
 */
public final class UCFlagsLog {

    private static final String TAG = "UCFlags";

    private UCFlagsLog() {
    }

    public static boolean isEnabled() {
        WebPreference preference = WebPreference.getInstance();
        return preference != null && preference.isEnabled(WebPreference.LOG_UCFLAGS);
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message == null ? "null" : message);
        }
    }
}
