package com.uc.framework.core;

import android.util.Log;

/** Records an error that a caller caught and could not handle, with the caller's stack. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report() {
        Log.w("ErrorReporter", "caught error", new Throwable());
    }
}
