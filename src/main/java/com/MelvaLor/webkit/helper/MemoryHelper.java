package com.MelvaLor.webkit.helper;

import android.app.ActivityManager;

/** The memory class of the device, in megabytes, that the core's usage thresholds start from. */
public final class MemoryHelper {
    private MemoryHelper() {
    }

    public static int getMemoryThresholdMb(ActivityManager activityManager) {
        return activityManager.getMemoryClass();
    }
}
