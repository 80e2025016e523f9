package com.uc.framework;

/**
 * Cloud-sync settings of the shell.
 */
public final class SyncConfig {
    /**
     * Values of the "add to navigation" counter at which cloud sync is offered; the counter stops
     * after the last one.
     */
    public static final int[] PROMPT_THRESHOLDS = {3, 10, 20};

    private SyncConfig() {
    }
}
