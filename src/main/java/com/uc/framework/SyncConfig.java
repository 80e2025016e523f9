package com.uc.framework;

/**
 * Cloud sync prompt settings: the navigation add counts at which the sync offer shows.
 */
public final class SyncConfig {
    public static final int[] PROMPT_THRESHOLDS = {3, 10};

    private SyncConfig() {
    }
}
