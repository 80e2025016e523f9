package com.uc.widget.accel;

import android.os.Build;

/**
 * Whether the platform can draw windows with hardware acceleration (Android 3.0, API 11, on).
 */
public final class HardwareAccelUtil {
    private HardwareAccelUtil() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
