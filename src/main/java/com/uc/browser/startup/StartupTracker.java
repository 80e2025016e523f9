package com.uc.browser.startup;

import android.content.Context;

import com.MelvaLor.context.AppContext;

/**
 * Records, in the "startup" preferences, the time at which a start-up finished; the next start
 * reads it back through LaunchSourceChecker.getLastLaunchInfo.
 */
public final class StartupTracker {
    static final String PREFS = "startup";
    static final String KEY_FINISH_TIME = "finish_time";

    private StartupTracker() {
    }

    public static void onStartupFinished() {
        Context context = AppContext.getApplicationContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_FINISH_TIME, System.currentTimeMillis()).commit();
        }
    }
}
