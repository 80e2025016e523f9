package com.uc.browser.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.context.AppContext;

/**
 * Where this start came from, and how the previous one ended.
 */
public final class LaunchSourceChecker {
    /** The "pd" extra that ShortcutHelper puts into the intent of a home-screen shortcut. */
    private static final String SHORTCUT_CALLER = "pd_widget";

    private LaunchSourceChecker() {
    }

    /**
     * The main activity keeps the intent that started the browser (BrowserController.consumeIntent).
     */
    public static boolean isLaunchedFromShortcut() {
        Context context = AppContext.getContext();
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        return intent != null && SHORTCUT_CALLER.equals(intent.getStringExtra("pd"));
    }

    /**
     * Read before this start records its own finish, so it tells of the start before.
     */
    public static LaunchInfo getLastLaunchInfo(Context context) {
        if (context == null) {
            return null;
        }
        return new LaunchInfo(context.getSharedPreferences(StartupTracker.PREFS, Context.MODE_PRIVATE)
                .getLong(StartupTracker.KEY_FINISH_TIME, 0L));
    }
}
