package com.MelvaLor.webkit.utils;

import android.os.Debug;

/** Method tracing of the engine's Java side, started and stopped by UI messages 221 and 222. */
public final class WebkitTrace {
    private static boolean sTracing;

    private WebkitTrace() {
    }

    public static synchronized void start() {
        if (!sTracing) {
            sTracing = true;
            Debug.startMethodTracing("webkit");
        }
    }

    public static synchronized void stop() {
        if (sTracing) {
            sTracing = false;
            Debug.stopMethodTracing();
        }
    }
}
