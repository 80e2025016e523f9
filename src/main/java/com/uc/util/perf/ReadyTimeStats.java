package com.uc.util.perf;

import android.os.Process;
import android.os.SystemClock;

import com.MelvaLor.model.StatsModel;

/**
 * The time at which the browser became ready (set by BrowserController on the ready event).
 * report() hands the time from the start of the process to that point to the stats once.
 */
public final class ReadyTimeStats {
    public static long readyTime;

    private ReadyTimeStats() {
    }

    public static void report() {
        if (readyTime > 0L) {
            long processStart = System.currentTimeMillis()
                    - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
            StatsModel.setShellSelfStats("ready_time", String.valueOf(readyTime - processStart));
            readyTime = 0L;
        }
    }
}
