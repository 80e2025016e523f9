package com.uc.addon.sdk.remote.protocol;

import android.util.Log;

public final class DebugUtil {
    private static final String TAG = "AddonSdk";

    private DebugUtil() {
    }

    // Logs a failed condition; the call goes on, as callers check the value themselves.
    public static void uc_assert(boolean condition, String message) {
        if (!condition) {
            Log.w(TAG, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
