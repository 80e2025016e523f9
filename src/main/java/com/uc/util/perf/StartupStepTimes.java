package com.uc.util.perf;

import com.MelvaLor.model.StatsModel;

/**
 * Durations of the two startup steps, set by BrowserController when each step ends. report()
 * hands each measured time to the stats once.
 */
public final class StartupStepTimes {
    public static long stepOneTime;
    public static long stepTwoTime;

    private StartupStepTimes() {
    }

    public static void report() {
        if (stepOneTime > 0L) {
            StatsModel.setShellSelfStats("startup_step1", String.valueOf(stepOneTime));
            stepOneTime = 0L;
        }
        if (stepTwoTime > 0L) {
            StatsModel.setShellSelfStats("startup_step2", String.valueOf(stepTwoTime));
            stepTwoTime = 0L;
        }
    }
}
