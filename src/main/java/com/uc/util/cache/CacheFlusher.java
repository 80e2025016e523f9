package com.uc.util.cache;

import com.uc.util.DebugLog;

/** Writes the buffered debug log out at the points the callers mark. */
public final class CacheFlusher {
    private CacheFlusher() {
    }

    public static void flush() {
        DebugLog.flush();
    }

    /** Stamps the time into the log, so that the work between two checkpoints can be told apart. */
    public static void checkpoint() {
        DebugLog.appendTimestamp();
        DebugLog.flush();
    }
}
