package com.uc;

/**
 * Process-wide constants that are known only at run time.
 */
public final class GlobalConst {
    /** The application's data directory; set when a process starts. */
    public static String gDataDir;
}
