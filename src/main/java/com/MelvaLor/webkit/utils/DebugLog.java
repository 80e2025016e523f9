package com.MelvaLor.webkit.utils;

import android.graphics.Canvas;
import android.util.Log;

import com.MelvaLor.webkit.UCMobileWebKit;

/**
 * The engine's debug log: on in debug mode. It logs frame timings and reads the renderer's GPU
 * memory figures (in KB) for the memory reports.
 */
public final class DebugLog {
    private static final String TAG = "webkit";
    public static boolean enabled = false;
    public static boolean verbose = false;

    private DebugLog() {
    }

    public static void init() {
        enabled = UCMobileWebKit.isDebugMode();
        verbose = enabled && Log.isLoggable(TAG, Log.VERBOSE);
    }

    /** Logs one drawn frame: its draw time in ms, the canvas kind, the view size and scroll. */
    public static void recordFrame(long time, Canvas canvas, int width, int height, int scrollX, int scrollY) {
        if (!enabled) {
            return;
        }
        Log.d(TAG, "frame " + time + "ms " + (canvas.isHardwareAccelerated() ? "gl " : "sw ") + width + "x" + height
                + " @" + scrollX + "," + scrollY);
    }

    public static native long getBaseLayerTexMem();

    public static native long getLayerTexMem();

    public static native long getGbMem();
}
