package com.MelvaLor.ucflags;

import android.content.Context;

import com.MelvaLor.context.AppContext;

import java.io.File;

/**
 * Developer switches for engine traces and logs. A switch is on while a file named after it is
 * in the app's "ucflags" folder, e.g. <dataDir>/ucflags/timing_trace.
 */
public final class WebPreference {

    public static final String TIMING_TRACE = "timing_trace";
    public static final String LOG_PREREAD = "log_preread";
    public static final String LOG_BACK_FORWARD = "log_back_forward";
    public static final String KEY_RESPONSE_TIMING = "response_timing";
    public static final String KEY_CACHE_HIT_LOG = "cache_hit_log";
    /** Turns on UCFlagsLog. */
    public static final String LOG_UCFLAGS = "ucflags_log";

    private static WebPreference sInstance = null;

    private final String mFlagDir;

    private WebPreference(String flagDir) {
        mFlagDir = flagDir;
    }

    /**
     * Null until the app context is known.
     */
    public static synchronized WebPreference getInstance() {
        if (sInstance == null) {
            Context context = AppContext.getContext();
            if (context != null) {
                sInstance = new WebPreference(context.getApplicationInfo().dataDir + "/ucflags/");
            }
        }
        return sInstance;
    }

    public boolean isEnabled(String key) {
        return key != null && key.length() != 0 && new File(mFlagDir + key).exists();
    }
}
