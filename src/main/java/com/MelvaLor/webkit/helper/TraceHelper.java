package com.MelvaLor.webkit.helper;

/** The core thread's trace sections; the same system trace as TraceLogger. */
public final class TraceHelper {
    private TraceHelper() {
    }

    public static void begin(String name) {
        TraceLogger.begin(name);
    }

    public static void end() {
        TraceLogger.end();
    }
}
