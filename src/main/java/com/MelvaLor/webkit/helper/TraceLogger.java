package com.MelvaLor.webkit.helper;

import android.os.Trace;

/** Named sections in the system trace (begin and end nest). */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }

    public static void end() {
        Trace.endSection();
    }
}
