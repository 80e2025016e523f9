package com.uc.util.stats;

import com.MelvaLor.model.StatsModel;

/**
 * Counts a view's action (such as the home page list being expanded) under its stats key.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void record(Object source, String key) {
        if (source != null) {
            StatsModel.addCustomStats(key);
        }
    }
}
