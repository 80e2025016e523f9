package com.uc.util.perf;

import com.MelvaLor.model.StatsModel;

/**
 * Writes the stats gathered so far, when the browser goes to the background.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void flush() {
        StatsModel.saveData();
    }
}
